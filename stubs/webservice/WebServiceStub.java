/*
 * Stand-in for the company's web service, which can't be had here: a small working replacement
 * that answers the four calls util.WebServiceClient makes, from what it is sent and what it holds
 * in memory: the dealers it is started with, where each container is, and the Load shipments.
 * Run: WebServiceStub <port> <dealer>... (the README gives the command).
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WebServiceStub
{
    private final Set<String> dealers;
    // Container serial to the location alias where it is now.
    private final Map<String, String> containerLocations = new HashMap<>();
    private final List<JsonObject> shipments = new ArrayList<>();
    private final HttpServer server;

    public WebServiceStub(int port, List<String> dealers) throws IOException
    {
        this.dealers = new HashSet<>(dealers);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException
    {
        List<String> dealers = Arrays.asList(args).subList(1, args.length);
        new WebServiceStub(Integer.parseInt(args[0]), dealers);
        System.out.println("Web service stand-in on port " + args[0] + ", dealers " + dealers);
    }

    public void stop()
    {
        server.stop(0);
    }

    public synchronized String getLocation(String serialNumber)
    {
        return containerLocations.get(serialNumber);
    }

    public synchronized List<JsonObject> getShipments()
    {
        return new ArrayList<>(shipments);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException
    {
        JsonObject answer = new JsonObject();
        try
        {
            String call = exchange.getRequestURI().getPath().substring(1);
            JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (call.equals("GetMasterData"))
            {
                answer.addProperty("IS_VALID_LOCATION", dealers.contains(request.get("LOCATION_ALIAS").getAsString()));
            }
            else if (call.equals("BulkAddContainers"))
            {
                moveContainers(request.getAsJsonObject("containerBulkAdd"), "currentLocationAlias", false, answer);
            }
            else if (call.equals("UploadContainerShipment"))
            {
                JsonObject shipment = request.getAsJsonObject("containerShipmentUpload");
                if (moveContainers(shipment, "destAlias", true, answer))
                {
                    shipments.add(shipment);
                }
            }
            else if (call.equals("UploadContainerReturned"))
            {
                moveContainers(request.getAsJsonObject("containerReturnedUpload"), "locationAlias", true, answer);
            }
            else
            {
                throw new IllegalArgumentException("unknown call " + call);
            }
            answer.addProperty("errorCode", 0);
        }
        catch (RuntimeException ex)
        {
            answer = new JsonObject();
            answer.addProperty("errorCode", 1);
            answer.addProperty("errorMessage", "Request not understood: " + ex);
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /**
     * Moves each container of the upload to the alias in aliasField. Bulk Add registers new
     * containers and the others move registered ones; those that break this come back in
     * CONTAINER_ID_NBRS, and then none of the upload moves.
     */
    private boolean moveContainers(JsonObject upload, String aliasField, boolean registered, JsonObject answer)
    {
        String alias = upload.get(aliasField).getAsString();
        List<String> serialNumbers = new ArrayList<>();
        JsonArray rejected = new JsonArray();
        for (JsonElement container : upload.getAsJsonArray("containers"))
        {
            String serialNumber = container.getAsJsonObject().get("serialNumber").getAsString();
            serialNumbers.add(serialNumber);
            if (containerLocations.containsKey(serialNumber) != registered)
            {
                rejected.add(serialNumber);
            }
        }
        if (!rejected.isEmpty())
        {
            answer.add("CONTAINER_ID_NBRS", rejected);
            return false;
        }
        for (String serialNumber : serialNumbers)
        {
            containerLocations.put(serialNumber, alias);
        }
        return true;
    }
}
