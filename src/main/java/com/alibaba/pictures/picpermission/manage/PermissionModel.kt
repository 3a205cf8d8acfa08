package com.alibaba.pictures.picpermission.manage

/** A group of runtime permissions asked for together, with the text that explains why. */
class PermissionModel(
    val permissions: Array<String>,
    val explainTitle: String?,
    val explainContent: String?,
    val iconRes: Int?
)
