/*
 * Reads a stream to its end in 1024-byte chunks and decodes the bytes as UTF-8; the caller still
 * owns and closes the stream.
 */
package com.ixvavel.au.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class NetUtils{
	
	public static String read(InputStream in) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];  
		int len = 0;  
		while((len = in.read(buffer)) != -1){  
			baos.write(buffer, 0, len);
		}
		buffer = baos.toByteArray();
		baos.close();
		return new String(buffer, "UTF-8");
    }
}
