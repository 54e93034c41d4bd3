/*
 * Resolves a batch to its original: a VolumeBatch yields its batchOriginal, or failing that the
 * recursive result for its batchOrigem; other batches return themselves, and null returns null.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

public class BatchOriginalExtractor {

	public static Batch extract(Batch batch) {
		if (batch == null) {
			return null;
		}
		if (batch instanceof VolumeBatch) {
			VolumeBatch voba = (VolumeBatch) batch;
			return voba.getBatchOriginal() == null ? extract(voba.getBatchOrigem()) : voba.getBatchOriginal();
		}
		return batch;
	}

}
