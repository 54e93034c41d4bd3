/*
 * Recursive-descent evaluator. parseExpression adds and subtracts terms from parseTerm, which
 * multiplies and divides factors from parseFactor, which reads signs, parentheses and numbers; a
 * parenthesis recurses back into parseExpression. So * and / bind tighter than + and -, and
 * operators of one level apply left to right: "2-3-4" gives -5. One instance keeps a single
 * position cursor that every parse method advances. retornaValor creates the instance and rejects
 * any unread text.
 */
package com.belrifen.antara.util.compartilhado;

/**
 * Evaluates an arithmetic expression of numbers, + - * /, unary signs and parentheses, e.g. the
 * formulas of the accounting statements once their accounts are replaced by values.
 */
public final class MathEvaluator {

	private final String expression;
	private int position;

	private MathEvaluator(String expression) {
		this.expression = expression;
	}

	/**
	 * The value of the expression, or null when it is empty, malformed or divides by zero.
	 */
	public static Double retornaValor(String expression) {
		if (expression == null || expression.trim().length() == 0) {
			return null;
		}
		MathEvaluator evaluator = new MathEvaluator(expression);
		try {
			double value = evaluator.parseExpression();
			evaluator.skipBlanks();
			// Text left after a complete expression, as in "2 3", which stops after the 2, also
			// gives null, as does overflow to infinity.
			if (evaluator.position < expression.length() || Double.isInfinite(value) || Double.isNaN(value)) {
				return null;
			}
			return value;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private double parseExpression() {
		double value = parseTerm();
		while (true) {
			if (accept('+')) {
				value += parseTerm();
			} else if (accept('-')) {
				value -= parseTerm();
			} else {
				return value;
			}
		}
	}

	private double parseTerm() {
		double value = parseFactor();
		while (true) {
			if (accept('*')) {
				value *= parseFactor();
			} else if (accept('/')) {
				double divisor = parseFactor();
				// Throwing here makes retornaValor return null instead of an infinite value.
				if (divisor == 0d) {
					throw new IllegalArgumentException("divisao por zero");
				}
				value /= divisor;
			} else {
				return value;
			}
		}
	}

	private double parseFactor() {
		if (accept('+')) {
			return parseFactor();
		}
		if (accept('-')) {
			return -parseFactor();
		}
		if (accept('(')) {
			double value = parseExpression();
			if (!accept(')')) {
				throw new IllegalArgumentException("')' esperado");
			}
			return value;
		}
		skipBlanks();
		int start = position;
		while (position < expression.length()) {
			char c = expression.charAt(position);
			// A sign right after E or e belongs to an exponent, so "1e-3" is read as one number,
			// not as 1e minus 3.
			boolean exponentSign = (c == '+' || c == '-') && position > start
					&& Character.toUpperCase(expression.charAt(position - 1)) == 'E';
			if (!(Character.isDigit(c) || c == '.' || c == 'E' || c == 'e' || exponentSign)) {
				break;
			}
			position++;
		}
		if (start == position) {
			throw new IllegalArgumentException("numero esperado");
		}
		return Double.parseDouble(expression.substring(start, position));
	}

	private boolean accept(char expected) {
		skipBlanks();
		if (position < expression.length() && expression.charAt(position) == expected) {
			position++;
			return true;
		}
		return false;
	}

	private void skipBlanks() {
		while (position < expression.length() && Character.isWhitespace(expression.charAt(position))) {
			position++;
		}
	}
}
