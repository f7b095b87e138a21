/*
 * Repository that wraps the certification service's avatar and real-person calls in ApiRepo's
 * request, fetching the service from ApiHolder on every call.
 */
package certificate

import api.ApiHolder
import ui.ApiRepo

/** Real-person verification and the avatar it checks. */
class AvatarCertificateRepository : ApiRepo() {
    suspend fun realPeopleVerifyResult(verifyType: Int, bizId: String) =
        request { ApiHolder.certificationApi().realPeopleVerifyResult(verifyType, bizId) }

    suspend fun realPeopleVerifyToken(type: Int) = request { ApiHolder.certificationApi().realPeopleVerifyToken(type) }

    suspend fun setAvatar(avatar: String) = request { ApiHolder.certificationApi().setAvatar(avatar) }
}
