/*
 * Settings are read once, at process start, from a raw JSON resource into the private Settings
 * object. They are exposed through getters on a static instance that any class reaches through
 * getInstance, as WebServiceClient does for the service address.
 */
package corp.logistics.matrixmobilescan;

import android.app.Application;

import com.google.gson.Gson;

import corp.logistics.matrix.domainobjects.AssetTrackingResponse;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class MobileScanApplication extends Application
{
    /**
     * Null until onCreate has finished, so getInstance must not be used earlier.
     */
    private static MobileScanApplication instance;

    private Settings settings;

    public static MobileScanApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // All settings come from res/raw/settings.json.
        settings = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.settings), StandardCharsets.UTF_8), Settings.class);
        // Assigned only after the parse succeeds, so a failed parse leaves getInstance null
        // instead of exposing null settings.
        instance = this;
    }

    public String getWebServiceUrl()
    {
        return settings.webServiceUrl;
    }

    public int getCustomerId()
    {
        return settings.customerId;
    }

    public String getLocationAlias()
    {
        return settings.locationAlias;
    }

    public boolean isSoftKeyboardEnabled()
    {
        return settings.softKeyboardEnabled;
    }

    public Session getSession()
    {
        return settings.session;
    }

    public Configuration getConfiguration()
    {
        return settings.configuration;
    }

    private static class Settings
    {
        String webServiceUrl;
        int customerId;
        String locationAlias;
        boolean softKeyboardEnabled;
        Session session;
        Configuration configuration;
    }

    /**
     * Filled from the nested session object; getSelectedBU is null when the JSON has none.
     */
    public static class Session
    {
        private BusinessUnit selectedBU;

        public BusinessUnit getSelectedBU()
        {
            return selectedBU;
        }
    }

    public static class BusinessUnit
    {
        private int BUSINESS_UNIT_ID;

        public int getBUSINESS_UNIT_ID()
        {
            return BUSINESS_UNIT_ID;
        }
    }

    public static class Configuration
    {
        /**
         * Field named like its type, so its JSON key is also AssetTrackingResponse.
         */
        public AssetTrackingResponse AssetTrackingResponse;
    }
}
