/*
 * getMasterData and the three uploads each name a service call and pass through post. Post opens a
 * fresh connection, writes the request as UTF-8 JSON, demands HTTP 200 and parses the answer into
 * the given type. getMasterData lets failures reach its caller, while upload turns every failure
 * into an error response. The calls block on network I/O, so Android requires them off the main
 * thread.
 */
package util;

import com.google.gson.Gson;

import corp.logistics.matrix.domainobjects.MasterDataRequest;
import corp.logistics.matrix.domainobjects.MasterDataResponse;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerRequest;
import corp.logistics.matrixmobilescan.DomainObjects.ContainerResponse;
import corp.logistics.matrixmobilescan.MobileScanApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Each call POSTs its request as JSON to the web service's address from the settings plus the
 * call's name, and reads the JSON answer.
 */
public class WebServiceClient
{
    public static final WebServiceClient INSTANCE = new WebServiceClient();

    private final Gson gson = new Gson();

    private WebServiceClient()
    {
    }

    /**
     * Network failures, non-200 statuses and malformed addresses throw IOException, and unreadable
     * JSON throws Gson's unchecked exception; problems the service itself reports come back in
     * errorCode.
     */
    public MasterDataResponse getMasterData(MasterDataRequest request) throws IOException
    {
        return post("GetMasterData", request, MasterDataResponse.class);
    }

    public ContainerResponse uploadContainerShipment(ContainerRequest request)
    {
        return upload("UploadContainerShipment", request);
    }

    public ContainerResponse uploadContainerReturned(ContainerRequest request)
    {
        return upload("UploadContainerReturned", request);
    }

    public ContainerResponse bulkAddContainers(ContainerRequest request)
    {
        return upload("BulkAddContainers", request);
    }

    /**
     * The uploads never throw: a failure comes back as error code 1 with its message and exception.
     */
    private ContainerResponse upload(String call, ContainerRequest request)
    {
        try
        {
            return post(call, request, ContainerResponse.class);
        }
        catch (Exception ex)
        {
            // Catches Exception, not just IOException, so Gson's unchecked parse errors also
            // become error code 1; an exception without a message gives "Error: null".
            ContainerResponse response = new ContainerResponse();
            response.setErrorCode(1);
            response.setErrorMessage("Error: " + ex.getMessage());
            response.setFullException(ex);
            return response;
        }
    }

    private <T> T post(String call, Object request, Class<T> responseType) throws IOException
    {
        // Plain concatenation, so the configured address must end with a slash; otherwise the call
        // name runs into its last path segment.
        URL url = new URL(MobileScanApplication.getInstance().getWebServiceUrl() + call);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try
        {
            connection.setRequestMethod("POST");
            // Required before getOutputStream, which otherwise throws; it also makes the request
            // carry a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // Closing the writer flushes the whole body before getResponseCode waits for the
            // answer.
            try (Writer writer = new OutputStreamWriter(connection.getOutputStream(), StandardCharsets.UTF_8))
            {
                gson.toJson(request, writer);
            }
            // Any status but 200, even another 2xx, counts as a failure, and the error body is
            // never read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                throw new IOException(call + ": HTTP " + connection.getResponseCode());
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))
            {
                return gson.fromJson(reader, responseType);
            }
        }
        finally
        {
            connection.disconnect();
        }
    }
}
