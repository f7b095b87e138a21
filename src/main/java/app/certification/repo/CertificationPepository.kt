package app.certification.repo

import api.ApiHolder
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.NewIdCardRequest
import ui.ApiRepo

/**
 * 认证
 */
class CertificationPepository(
) : ApiRepo() {

    /**
     * Each call runs its API request through the inherited ApiRepo.request wrapper.
     */
    suspend fun newVerifyIdCard(newIdCardRequest: NewIdCardRequest) = request {
        ApiHolder.certificationApi().newVerifyIdCard(newIdCardRequest)
    }

    suspend fun verifyIdCard(idCardRequest: IdCardRequest) = request {
        ApiHolder.certificationApi().verifyIdCard(idCardRequest)
    }
}
