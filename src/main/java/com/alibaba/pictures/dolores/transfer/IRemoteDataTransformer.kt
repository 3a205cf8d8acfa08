package com.alibaba.pictures.dolores.transfer

import com.alibaba.pictures.dolores.request.DoloresRequest
import com.alibaba.pictures.dolores.response.DoloresResponse
import java.lang.reflect.Type
import org.json.JSONObject

/**
 * Turns the JSON body of a remote response into a DoloresResponse whose bizResponse has bizType.
 */
interface IRemoteDataTransformer<BizResponse> {
    fun transform(request: DoloresRequest<*>, jsonObject: JSONObject?, bizType: Type?): DoloresResponse<BizResponse>
}
