/*
 * Answer to the three container uploads; without that key in the JSON, CONTAINER_ID_NBRS stays
 * null rather than empty.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import corp.logistics.matrix.domainobjects.BaseResponse;

public class ContainerResponse extends BaseResponse
{
    // The containers the service rejected.
    public String[] CONTAINER_ID_NBRS;
}
