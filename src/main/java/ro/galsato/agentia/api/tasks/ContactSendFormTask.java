/*
 * Sends the contact form with up to three attached files. The constructor builds the
 * ContactSendRequest from the field map and keeps the attachment URI strings. onExecute turns each
 * URI into a File, attaches the first three, then runs the request. Files copied into the cache
 * are tracked in tempFiles and deleted on cancel, success or failure.
 */
package ro.galsato.agentia.api.tasks;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvevik.api.base.ApiFailure;
import net.zenvevik.api.base.ApiResponse;
import net.zenvevik.core.io.Files;

import ro.galsato.agentia.api.base.GdfApiResult;
import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.contact.ContactSendRequest;
import ro.galsato.agentia.api.requests.contact.ContactSendResponseData;

public class ContactSendFormTask extends GdfApiTask<ContactSendResponseData> {

    public static final String TASK_SEND_CONTACT = "TASK_SEND_CONTACT";

    /**
     * Kept so onExecute can attach files to it and then call execute.
     */
    private final ContactSendRequest request;
    private List<File> uploadFiles;
    private List<File> tempFiles;

    private List<String> uploadUriList;
    private Context context;

    public ContactSendFormTask(Context context, HashMap<String, String> data, List<String> uploads) {
        super(TASK_SEND_CONTACT);
        this.uploadUriList = uploads;
        this.context = context;
        request = new ContactSendRequest(data);
        setRequest(request);
    }

    @Override
    protected void onExecute() {
        tempFiles = new ArrayList<>();
        uploadFiles = new ArrayList<>();

        File cacheDir = context.getCacheDir();

        for (String uriString : uploadUriList) {
            if (uriString.startsWith("file:")) {
                uploadFiles.add(new File(uriString.replaceAll("^file:/+", "/")));
            } else {
                // content URIs are copied into the cache so they can be uploaded as files
                try {
                    // The suffix is the extension the MIME map gives for the content type, e.g.
                    // image/jpeg gives a .jpg file.
                    File temp = File.createTempFile(
                            "temp",
                            "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(Uri.parse(uriString))),
                            cacheDir);
                    InputStream inputStream = context.getContentResolver().openInputStream(Uri.parse(uriString));
                    OutputStream outputStream = new FileOutputStream(temp);
                    Files.copy(inputStream, outputStream);
                    inputStream.close();
                    outputStream.close();
                    tempFiles.add(temp);
                    uploadFiles.add(temp);
                } catch (IOException e) {
                    // A failed copy is rethrown unchecked, so later URIs are skipped and the
                    // request is not executed; temp files made so far stay listed for cleanup.
                    throw new RuntimeException(e);
                }
            }

        }

        // Files past the third are not attached.
        if (uploadFiles.size() > 0)
            request.addFile("upload_1", uploadFiles.get(0));
        if (uploadFiles.size() > 1)
            request.addFile("upload_2", uploadFiles.get(1));
        if (uploadFiles.size() > 2)
            request.addFile("upload_3", uploadFiles.get(2));

        request.execute();
    }

    private void clearTempFiles() {
        // tempFiles is null until onExecute runs, e.g. when the task is cancelled first.
        if (tempFiles == null) return;
        for (File file : tempFiles) {
            file.delete();
        }
        // Emptying the list makes a later cleanup call, such as a failure after a cancel, do
        // nothing.
        tempFiles.clear();
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        clearTempFiles();
    }

    @Override
    public void onSuccess(ApiResponse<GdfApiResult<ContactSendResponseData>> response) {
        super.onSuccess(response);
        clearTempFiles();
    }

    @Override
    public void onFail(ApiFailure failure) {
        super.onFail(failure);
        clearTempFiles();
    }
}
