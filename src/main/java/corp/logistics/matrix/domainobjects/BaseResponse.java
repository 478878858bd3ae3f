/*
 * Gson fills these error fields from the service's JSON, and WebServiceClient.upload sets them
 * itself when a call fails on the device.
 */
package corp.logistics.matrix.domainobjects;

/**
 * What every web service answer carries: an error code (zero when the call worked), its message
 * and, on the device only, the exception behind it.
 */
public class BaseResponse
{
    private int errorCode;
    private String errorMessage;
    /**
     * Marked transient so Gson neither writes nor reads it, and it is never filled from the
     * service's answer.
     */
    private transient Exception fullException;

    public int getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(int errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public Exception getFullException()
    {
        return fullException;
    }

    public void setFullException(Exception fullException)
    {
        this.fullException = fullException;
    }
}
