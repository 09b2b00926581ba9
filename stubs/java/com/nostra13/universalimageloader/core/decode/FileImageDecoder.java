/*
 * Stand-in for the FileImageDecoder hook of the Universal Image Loader build Dahua's library was
 * made with (the served 1.9.5 has none): turns a downloaded file into the file to decode.
 */
package com.nostra13.universalimageloader.core.decode;

import java.io.File;

public interface FileImageDecoder {
    File fileImageDecode(File file);
}
