/*
 * List model holding the duplicate groups shown in the group list.
 */
package keepone;

import com.talsarel.listmodel.ListModel;

class FileGroupModel extends ListModel<FileGroup>
{
}
