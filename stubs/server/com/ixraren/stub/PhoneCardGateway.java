/*
 * Stand-in for the phone-card payment gateway behind the card recharge (a billing service, not
 * rebuilt): it takes the card and reaches no carrier, so every card is answered unpaid. Only a
 * test's own call to setPaid(true) makes it answer paid.
 */
package com.ixraren.stub;

public class PhoneCardGateway {

	private static volatile boolean paid;

	/** Test hook: whether the following cards are answered as paid. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Whether the card paid the amount (in fen). */
	static boolean charge(int carrier, String cardSn, String cardPwd, int faceYuan, int amountFen) {
		return paid;
	}
}
