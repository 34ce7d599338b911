package ir.galrodor.app.user;

import ir.galrodor.app.pojo.RemainResponse;

/**
 * The wallet/remain answer, read through a Call.
 */
public class WalletRemainModel extends RemainResponse {
}
