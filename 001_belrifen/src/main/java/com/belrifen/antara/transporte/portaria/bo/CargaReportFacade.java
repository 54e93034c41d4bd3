/*
 * Turns the beans a subclass loads for a report filter into CargaReportView rows and, when a
 * comparator was given, sorts them. Subclasses supply only query; queryToReport calls it, converts
 * each bean through toCargaReportView in load order, then sorts the new list in place.
 */
package com.belrifen.antara.transporte.portaria.bo;

import com.belrifen.antara.transporte.domain.CargaReportFilter;
import com.belrifen.antara.transporte.domain.CargaReportView;
import com.belrifen.antara.transporte.domain.CargaReportViewTransformable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class CargaReportFacade<T extends CargaReportViewTransformable> implements Serializable
{
	/**
	 * Null means the rows keep the order query returned them in; it is set once, by the
	 * constructor.
	 */
	private Comparator<CargaReportView> comparator;

	public CargaReportFacade()
	{
		this(null);
	}

	public CargaReportFacade(Comparator<CargaReportView> comparator)
	{
		this.comparator = comparator;
	}

	protected abstract List<T> query(CargaReportFilter filter);

	public List<CargaReportView> queryToReport(CargaReportFilter filter)
	{
		List<T> controlesCargasDiversos = query(filter);

		List<CargaReportView> result = new ArrayList<CargaReportView>();

		for (T bean : controlesCargasDiversos)
		{
			result.add(bean.toCargaReportView());
		}

		order(result);

		return result;
	}

	private void order(List<CargaReportView> list)
	{
		if (comparator != null)
		{
			Collections.sort(list, comparator);
		}
	}
}
