/*
 * Bulk Add upload body: the inherited customer and containers plus one location alias, posted by
 * bulkAddContainers.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class ContainerBulkAdd extends ContainerUploadList
{
    private String currentLocationAlias;

    public void setCurrentLocationAlias(String currentLocationAlias)
    {
        this.currentLocationAlias = currentLocationAlias;
    }
}
