/*
 * Load upload body: inherited customer and containers plus origin and destination aliases and
 * references. The reference list is final and starts empty, so callers add through getReferences,
 * and a shipment without references still sends an empty array.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.util.ArrayList;
import java.util.List;

public class ContainerShipmentUpload extends ContainerUploadList
{
    private String originAlias;
    private String destAlias;
    private final List<ContainerShipmentReference> references = new ArrayList<>();

    public void setOriginAlias(String originAlias)
    {
        this.originAlias = originAlias;
    }

    public void setDestAlias(String destAlias)
    {
        this.destAlias = destAlias;
    }

    public List<ContainerShipmentReference> getReferences()
    {
        return references;
    }
}
