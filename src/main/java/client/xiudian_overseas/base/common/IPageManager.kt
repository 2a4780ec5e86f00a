/*
 * A read-only paging contract: implementers supply a page index and a page size.
 */
package client.xiudian_overseas.base.common

interface IPageManager {

    val pageIndex: Int

    val pageSize: Int
}
