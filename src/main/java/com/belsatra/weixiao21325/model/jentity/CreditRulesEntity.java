package com.belsatra.weixiao21325.model.jentity;

/**
 * The user's credit balance, sent with the credit rules.
 */
public class CreditRulesEntity {
    /**
     * Only the balance is kept, as a long; the rules themselves are not fields.
     */
    public long credit;
}
