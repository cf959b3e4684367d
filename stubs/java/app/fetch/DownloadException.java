// Stands in for the ad SDK's download exception class.
package app.fetch;

import java.io.File;

public class DownloadException extends Exception {

    public enum ErrorType {
        DOWNLOADFILE_EXISTING, NETWORK_ERROR
    }

    private final ErrorType errorType;

    private final File file;

    public DownloadException(ErrorType errorType, String message, File file) {
        super(message);
        this.errorType = errorType;
        this.file = file;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public File getFile() {
        return file;
    }
}
