/*
 * Turns a file into one multipart form part. The part carries a Content-Disposition header and a
 * body whose media type is guessed from the file's extension.
 */
package net.zenvevik.api.volley;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;

public class FileMultipartEntry implements MultipartEntry {

	private String key;
	private File file;

	public FileMultipartEntry(String key, File file) {
		this.key = key;
		this.file = file;
	}

	/**
	 * The extension is taken from the absolute path, so "/sdcard/a.png" gives "png" and
	 * "image/png". An unknown extension, or no extension, falls back to application/octet-stream.
	 */
	private String getContentType() {
		String type = null;
		final String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			type = mime.getMimeTypeFromExtension(extension);
		}
		if (type == null) {
			type = "application/octet-stream";
		}
		return type;
	}

	@Override
	public Headers getHeaders() {
		// With key "avatar" and file a.png, this gives form-data; name="avatar"; filename="a.png".
		// An empty key or file name leaves that attribute out.
		String content = "form-data; ";
		if (!TextUtils.isEmpty(key)) {
			content += "name=\"" + key + "\"; ";
		}
		if (!TextUtils.isEmpty(file.getName())) {
			content += "filename=\"" + file.getName() + "\"";
		}
		return Headers.of("Content-Disposition", content);
	}

	@Override
	public RequestBody getRequestBody() {
		return RequestBody.create(MediaType.parse(getContentType()), file);
	}
}
