/*
 * GetMasterData's answer; IS_VALID_LOCATION stays false when the JSON lacks that key.
 */
package corp.logistics.matrix.domainobjects;

public class MasterDataResponse extends BaseResponse
{
    private boolean IS_VALID_LOCATION;

    public boolean IS_VALID_LOCATION()
    {
        return IS_VALID_LOCATION;
    }
}
