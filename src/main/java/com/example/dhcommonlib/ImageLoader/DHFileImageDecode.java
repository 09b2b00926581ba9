/*
 * Decodes downloaded image files for the image loader. It reads the first four bytes of a file as
 * a little-endian int and, when they equal the marker value, calls ProtocolHelper.PicDecrypt with
 * the key given at construction to write a copy beside the original. When that call returns 0, the
 * original is deleted and the copy is returned. Otherwise, or when the marker is absent or the
 * file cannot be opened or read, the input file is returned unchanged.
 */
package com.example.dhcommonlib.ImageLoader;

import com.dh.mm.android.client.ProtocolHelper;
import com.nostra13.universalimageloader.core.decode.FileImageDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DHFileImageDecode implements FileImageDecoder {

	private static final String TEMP_IMAGE_POSTFIX = ".dh";
	private String key;
	
	static class Analyze4DH {
		public static final int Image4DH = 0x56414844;
	
		/**
		 * Byte i is masked to 0..255 and shifted left 8*i bits, so {0x01,0x02,0x03,0x04} gives
		 * 0x04030201; a null array or one shorter than four bytes yields 0.
		 */
		public static int bytes2Int(byte[] bytes) {
			int iOutcome = 0;
			if (bytes != null && bytes.length >= 4) {
				byte byLoop;
	
				for (int i = 0; i < 4; i++) {
					byLoop = bytes[i];
					iOutcome += ((byLoop) & 0xFF) << (8 * i);
				}
			}
			return iOutcome;
		}
	}


	public DHFileImageDecode(String key)
	{
		this.key = key;
	}

	@Override
	public File fileImageDecode(File tmpFileUri) {

		File destFile = tmpFileUri;
		if (tmpFileUri != null) {
			byte p_flag[] = new byte[4];
			FileInputStream inputStream = null;

			try {
				inputStream = new FileInputStream(tmpFileUri);
				// When the file holds fewer than four bytes, the unread slots stay zero, so the
				// marker check fails and the file is returned as is.
				inputStream.read(p_flag);
				if (Analyze4DH.bytes2Int(p_flag) == Analyze4DH.Image4DH) {
					// The copy's path is the source path with ".dh" appended, e.g. "/cache/abc"
					// becomes "/cache/abc.dh".
					destFile = new File(tmpFileUri.getAbsolutePath() + TEMP_IMAGE_POSTFIX);
					if (destFile.exists()) {
						destFile.deleteOnExit();
					}
					
					int res = ProtocolHelper.PicDecrypt(destFile.getAbsolutePath(), tmpFileUri.getAbsolutePath(), key);
					// A result of 0 counts as success, and only then is the source removed; any
					// other result falls back to returning the source.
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
