/*
 * Unload upload body: the inherited customer and containers plus one location alias, posted by
 * uploadContainerReturned.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class ContainerReturnedUpload extends ContainerUploadList
{
    private String locationAlias;

    public void setLocationAlias(String locationAlias)
    {
        this.locationAlias = locationAlias;
    }
}
