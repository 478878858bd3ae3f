/*
 * Outer body of all three container uploads. Upload fields left unset stay null, and Gson by
 * default leaves null fields out of the JSON, so only the filled upload is sent.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

/**
 * Carries one of the three uploads, the one that matches the web call it is sent to.
 */
public class ContainerRequest
{
    /**
     * Kept apart from the customerId inside each upload; both go into the JSON.
     */
    private int CUSTOMER_ID;
    private ContainerShipmentUpload containerShipmentUpload;
    private ContainerReturnedUpload containerReturnedUpload;
    private ContainerBulkAdd containerBulkAdd;

    public void setCUSTOMER_ID(int CUSTOMER_ID)
    {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setContainerShipmentUpload(ContainerShipmentUpload containerShipmentUpload)
    {
        this.containerShipmentUpload = containerShipmentUpload;
    }

    public void setContainerReturnedUpload(ContainerReturnedUpload containerReturnedUpload)
    {
        this.containerReturnedUpload = containerReturnedUpload;
    }

    public void setContainerBulkAdd(ContainerBulkAdd containerBulkAdd)
    {
        this.containerBulkAdd = containerBulkAdd;
    }
}
