/*
 * Supplies image-loader display settings and a nested decoder for marked image files. getOptions
 * lazily builds one shared DisplayImageOptions with memory caching, disk caching and EXIF
 * handling. It is synchronized, so concurrent first calls still create a single instance. The
 * nested DHFileImageDecode matches the standalone class of that name except in its constructor.
 * There the given key goes through ProtocolHelper.GetPicKey before it is stored, and that
 * converted value is what PicDecrypt later receives.
 */
package com.example.dhcommonlib.util;

import com.dh.mm.android.client.ProtocolHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.decode.FileImageDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageLoadConfig {

	private static DisplayImageOptions mDisplayImageOptions;


	/**
	 * 使用image loader 显示图片使用 DisplayImageOptions
	 */
	public synchronized static DisplayImageOptions getOptions(){
		if(mDisplayImageOptions == null){
			mDisplayImageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)        //设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)  //设置下载的图片是否缓存在SD卡中:
				.considerExifParams(true)
				.build();
		}
		return mDisplayImageOptions;
	}

	public final static class DHFileImageDecode implements FileImageDecoder {

		private static final String TEMP_IMAGE_POSTFIX = ".dh";
		private String key;

		static class Analyze4DH
		{
			public static final int Image4DH = 0x56414844;

			/**
			 * The mask keeps negative bytes from sign-extending, so {(byte)0xFF,0,0,0} gives 255
			 * rather than -1.
			 */
			public static int bytes2Int(byte[] bytes)
			{
				int iOutcome = 0;
				if (bytes != null && bytes.length >= 4)
				{
					byte byLoop;

					for (int i = 0; i < 4; i++)
					{
						byLoop = bytes[i];
						iOutcome += ((byLoop) & 0xFF) << (8 * i);
					}
				}
				return iOutcome;
			}
		}


		public DHFileImageDecode(String key)
		{
			// The key is converted once here, so every decode by this instance reuses the same
			// converted value.
			this.key = ProtocolHelper.GetPicKey(key);
		}

		@Override
		public File fileImageDecode(File tmpFileUri) {

			File destFile = tmpFileUri;
			if (tmpFileUri != null) {
				byte p_flag[] = new byte[4];
				FileInputStream inputStream = null;

				try {
					inputStream = new FileInputStream(tmpFileUri);
					// A file shorter than four bytes leaves zeros in the buffer, so the comparison
					// below fails and the input is returned.
					inputStream.read(p_flag);
					if (Analyze4DH.bytes2Int(p_flag) == Analyze4DH.Image4DH) {
						destFile = new File(tmpFileUri.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
						if (destFile.exists()) {
							destFile.deleteOnExit();
						}

						int res = ProtocolHelper.PicDecrypt(destFile.getAbsolutePath(), tmpFileUri.getAbsolutePath(), key);
						// The copy is returned only when PicDecrypt reports 0; on any other result
						// the source file is kept and returned.
						if (res == 0) {
							tmpFileUri.delete();
						}
						else
						{
							destFile = tmpFileUri;
						}
					}
					else
					{
						destFile = tmpFileUri;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			return destFile;

		}

	}
}
