/*
 * One reference attached to a Load shipment: an integer type code and its number, sent by Gson
 * under these exact field names.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

public class ContainerShipmentReference
{
    private int REFERENCE_TYPE_ID;
    private String REFERENCE_NUMBER;

    public void setREFERENCE_TYPE_ID(int REFERENCE_TYPE_ID)
    {
        this.REFERENCE_TYPE_ID = REFERENCE_TYPE_ID;
    }

    public void setREFERENCE_NUMBER(String REFERENCE_NUMBER)
    {
        this.REFERENCE_NUMBER = REFERENCE_NUMBER;
    }
}
