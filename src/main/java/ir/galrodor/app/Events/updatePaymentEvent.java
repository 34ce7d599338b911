package ir.galrodor.app.Events;

/**
 * Posted when the wallet or credit switch of the payment screen changes: the amount and "on" or
 * "off".
 */
public class updatePaymentEvent {
    private Double payWallet;
    private String switchState;

    public updatePaymentEvent(Double payWallet, String switchState) {
        this.payWallet = payWallet;
        this.switchState = switchState;
    }

    public Double getPayWallet() {
        return payWallet;
    }

    public String getSwitchState() {
        return switchState;
    }
}
