/*
 * Outcomes of Permission.request(); each array holds the permissions not granted.
 */
package com.alibaba.pictures.picpermission.custom

interface IPermissionListener {
    fun onShowRationale(deniedPermissions: Array<String>)

    fun onPermissionDenied(deniedPermissions: Array<String>)

    fun onPermissionGranted()
}
