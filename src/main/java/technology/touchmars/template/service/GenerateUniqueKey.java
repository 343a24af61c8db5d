/*
 * Draws random codes from a fixed 32-symbol alphabet with SecureRandom, through one shared
 * instance. Uniqueness is not checked here.
 */
package technology.touchmars.template.service;

import java.security.SecureRandom;

public class GenerateUniqueKey {

	private static final GenerateUniqueKey INSTANCE = new GenerateUniqueKey();

	private static final String CHARACTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

	private final SecureRandom random = new SecureRandom();

	public static GenerateUniqueKey getInstance() {
		return INSTANCE;
	}

	/** a random code of that length; callers retry while it is taken */
	public String generateCode(int length) {
		// Each of the six characters tested picks one of 32 symbols, giving 32^6 = 1,073,741,824
		// codes; length 0 returns "".
		StringBuilder code = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			code.append(CHARACTERS.charAt(random.nextInt(CHARACTERS.length())));
		}
		return code.toString();
	}

}
