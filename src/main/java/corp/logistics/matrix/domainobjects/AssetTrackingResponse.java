/*
 * Barcode settings that Gson reads from the settings file through MobileScanApplication's
 * Configuration. With getters only, the fields are filled solely by deserialization, so each JSON
 * key must match its field name exactly.
 */
package corp.logistics.matrix.domainobjects;

import java.util.List;
import java.util.Map;

public class AssetTrackingResponse
{
    private List<String> CONTAINER_PREAMBLE;
    private int CONTAINER_PREAMBLE_LENGTH;
    // Barcode kind, such as "Container", to whether its check digit is ignored.
    private Map<String, Boolean> CHECK_DIGIT_IGNORE_CHECK_DIGIT;

    public List<String> getCONTAINER_PREAMBLE()
    {
        return CONTAINER_PREAMBLE;
    }

    public int getCONTAINER_PREAMBLE_LENGTH()
    {
        return CONTAINER_PREAMBLE_LENGTH;
    }

    public Map<String, Boolean> getCHECK_DIGIT_IGNORE_CHECK_DIGIT()
    {
        return CHECK_DIGIT_IGNORE_CHECK_DIGIT;
    }
}
