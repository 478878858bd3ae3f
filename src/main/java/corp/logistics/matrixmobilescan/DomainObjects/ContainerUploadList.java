/*
 * Base of the three upload bodies. Its container list is final and starts empty, so getContainers
 * is the only way to add, and Gson sends an empty array when nothing was added.
 */
package corp.logistics.matrixmobilescan.DomainObjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer and the containers that the Load, Unload and Bulk Add uploads share.
 */
public class ContainerUploadList
{
    private int customerId;
    private final List<ContainerUpload> containers = new ArrayList<>();

    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    public List<ContainerUpload> getContainers()
    {
        return containers;
    }
}
