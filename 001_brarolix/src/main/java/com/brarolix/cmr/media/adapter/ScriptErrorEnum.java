/*
 * Maps exit codes returned by scripts to messages shown to the client; getErrorEnum turns a raw
 * code into its constant by scanning all values.
 */
package com.brarolix.cmr.media.adapter;

/**
 * Provides mapping of shell scripts error codes to strings messages,
 * that information can be displayed to the client
 */
public enum ScriptErrorEnum {
    ERR_USER(9, "Cannot run script: wrong user."),
    ERR_ARGS(10, "Invocation syntax is incorrect, wrong number of arguments."),
    ERR_TEMPFILE(11, "Temporary file not found"),
    ERR_REPOPATH(12, "Cannot create repository folder"),
    ERR_COPY(13, "Cannot copy temporary file"),
    ERR_INJECT(14, "SWF injection failed"),
    ERR_THUMB(15, "Thumbnail error."),
    ERR_SOURCEFILE(16, "Source file not found"),
    ERR_MOVE(17, "Cannot move file"),
    ERR_NOFOLDER(18, "Folder not found"),
    ERR_CREATEFOLDER(19, "Cannot create folder"),
    ERR_MIMETYPE(20, "Mime type does not match file extension"),
    ERR_FOLDEREXISTS(21, "Staging folder exists"),
    ERR_FILENOTFOUND(22, "File not found"),
    /**
     * 255 is also the value SSHProcess.waitFor returns when the exec channel fails.
     */
    ERR_RUN_FAILURE(255, "Script failed to execute");

    private final int errorCode;
    private final String errorMessage;

    ScriptErrorEnum(int errCode, String errText)
    {
        errorCode = errCode;
        errorMessage = errText;
    }

    public int getCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }

    public static ScriptErrorEnum getErrorEnum(int paramCode)
    {
        for(ScriptErrorEnum err : ScriptErrorEnum.values())
        {
            if(err.errorCode == paramCode)
            {
              return err;
            }
        }
        // Any code without a constant, such as 0 for success or 23, gives null, so callers must
        // check.
        return null;
    }

    public static void main(String[] args)
    {
        for(ScriptErrorEnum e : ScriptErrorEnum.values())
        {
            // Prints the ordinal, not the error code: ERR_USER shows as 0, not 9.
            System.out.printf("%d. %s%n", e.ordinal(), e.errorMessage);
        }
    }    
}
