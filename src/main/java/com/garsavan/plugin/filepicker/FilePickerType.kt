package com.garsavan.plugin.filepicker

object FilePickerType {

    /**
     * Map the file types provided by the extension to the system MIME type
     * Note: the fileType provided by the extension may be a MIME type string (for example 'application/msword,application/vnd.openxmlformats-officedocument.wordprocessingml.document')
     * In this case, it is returned directly
     */
    fun toMimeType(fileType: String?): String {
        return when (fileType) {
            "pdf", "application/pdf" -> "application/pdf"
            "png", "image/png" -> "image/png"
            "jpeg", "image/jpeg" -> "image/jpeg"
            "document", "application/msword,application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "application/msword,application/vnd.openxmlformats-officedocument.wordprocessingml.document"
            "excel", "application/vnd.ms-excel,application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" -> "application/vnd.ms-excel,application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
            "*", "*/*" -> "*/*"
            "image", "image/*" -> "image/*"
            null, "" -> "*/*"
            else -> {
                // If contains a comma, it is treated as a MIME type, returned directly
                if (fileType.contains(",")) {
                    fileType
                } else {
                    // Other cases are treated as a MIME type and returned
                    fileType
                }
            }
        }
    }
}
