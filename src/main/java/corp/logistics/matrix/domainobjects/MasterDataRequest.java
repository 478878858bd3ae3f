/*
 * Body of the GetMasterData call, turned into JSON by Gson, so the field names are the keys sent;
 * with setters only, it is built and never read back.
 */
package corp.logistics.matrix.domainobjects;

public class MasterDataRequest
{
    private int BUSINESS_UNIT_ID;
    private int CUSTOMER_ID;
    private String LOCATION_ALIAS;

    public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID)
    {
        this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
    }

    public void setCUSTOMER_ID(int CUSTOMER_ID)
    {
        this.CUSTOMER_ID = CUSTOMER_ID;
    }

    public void setLOCATION_ALIAS(String LOCATION_ALIAS)
    {
        this.LOCATION_ALIAS = LOCATION_ALIAS;
    }
}
