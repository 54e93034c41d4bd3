package com.belrifen.antara.util.compartilhado.compareto;

/**
 * É muito comum necessitarmos diferenciar o comportamento da ordenação quando se trata de 
 * comparação de objetos {@code null} ou não {@code null}. Esta classe justamente ajuda em
 * um determinado algoritmo de ordenação.
 */
public enum NullFirstLast {
	NULL_FIRST(-1), NULL_LAST(1);

	private final int leftNullValueComparisonResult;

	private NullFirstLast(final int leftNullValueComparisonResult) {
		this.leftNullValueComparisonResult = leftNullValueComparisonResult;
	}

	/**
	 * Compara para ordenação dois objetos que podem ser {@code null} ou não.
	 * Retorna 0 quando ambos ou nenhum forem {@code null}.
	 */
	public int compareForNull(final Object lhs, final Object rhs) {
		// Exclusive or: only exactly one null operand gives a nonzero result. With NULL_FIRST,
		// (null, "x") gives -1 and ("x", null) gives 1.
		if (lhs == null ^ rhs == null) {
			if (lhs == null) {
				return leftNullValueComparisonResult();
			} else {
				return rightNullValueComparisonResult();
			}
		} else {
			return 0;
		}
	}

	private int leftNullValueComparisonResult() {
		return leftNullValueComparisonResult;
	}

	private int rightNullValueComparisonResult() {
		// Negation keeps the comparison antisymmetric, so compareForNull(a, b) ==
		// -compareForNull(b, a).
		return -leftNullValueComparisonResult;
	}
}
