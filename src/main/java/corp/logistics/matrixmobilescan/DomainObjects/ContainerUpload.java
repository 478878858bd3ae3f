/*
 * One container in an upload's containers array, built through setters and never read back on the
 * device; Gson sends both fields.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class ContainerUpload
{
    private String containerType;
    private String serialNumber;

    public void setContainerType(String containerType)
    {
        this.containerType = containerType;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }
}
