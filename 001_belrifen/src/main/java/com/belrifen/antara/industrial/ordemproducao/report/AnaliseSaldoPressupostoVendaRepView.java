/*
 * Carries a finished analysis: three lists of row views (plant stock, dispatches and the forecast
 * rows tied to dispatches), an average area and two order counts. The getQtTotal* methods derive
 * report totals from those lists. Each one walks one list on every call and adds one quantity of
 * each row with DecimalUtil.somar, passing 16 as the last argument. Nothing is cached, so a total
 * always reflects the list currently set. A null or empty list yields 0.0, never null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.List;

public class AnaliseSaldoPressupostoVendaRepView implements Serializable {

	private List<AnaliseSaldoPressupostoVendaView> listEstoqueNaPlanta;
	private List<AnaliseSaldoPressupostoVendaView> listDespachos;
	private List<AnaliseSaldoPressupostoVendaView> listPrevisaoVendaDespachos;
	/**
	 * Plain holders set by the code that fills the report; unlike the list totals below, they are
	 * not derived here.
	 */
	private Double areaMedia;
	private Long nrsOrdensProducoesEstoque;
	private Long nrsOrdensProducoesDespacho;

	public List<AnaliseSaldoPressupostoVendaView> getListEstoqueNaPlanta() {
		return listEstoqueNaPlanta;
	}

	public void setListEstoqueNaPlanta(List<AnaliseSaldoPressupostoVendaView> listEstoqueNaPlanta) {
		this.listEstoqueNaPlanta = listEstoqueNaPlanta;
	}

	public List<AnaliseSaldoPressupostoVendaView> getListDespachos() {
		return listDespachos;
	}

	public void setListDespachos(List<AnaliseSaldoPressupostoVendaView> listDespachos) {
		this.listDespachos = listDespachos;
	}

	public Double getAreaMedia() {
		return areaMedia;
	}

	public void setAreaMedia(Double areaMedia) {
		this.areaMedia = areaMedia;
	}

	public Long getNrsOrdensProducoesEstoque() {
		return nrsOrdensProducoesEstoque;
	}

	public void setNrsOrdensProducoesEstoque(Long nrsOrdensProducoes) {
		this.nrsOrdensProducoesEstoque = nrsOrdensProducoes;
	}

	public List<AnaliseSaldoPressupostoVendaView> getListPrevisaoVendaDespachos() {
		return listPrevisaoVendaDespachos;
	}

	public void setListPrevisaoVendaDespachos(List<AnaliseSaldoPressupostoVendaView> listPrevisaoVendaDespachos) {
		this.listPrevisaoVendaDespachos = listPrevisaoVendaDespachos;
	}

	public Long getNrsOrdensProducoesDespacho() {
		return nrsOrdensProducoesDespacho;
	}

	public void setNrsOrdensProducoesDespacho(Long nrsOrdensProducoesDespacho) {
		this.nrsOrdensProducoesDespacho = nrsOrdensProducoesDespacho;
	}

	/**
	 * Starts from 0D and only loops when the list has rows, so a missing stock list reports 0.0.
	 * Example: stock rows with qtCouros 10.5 and 4.5 give 15.0.
	 */
	public Double getQtTotalCourosEstoque() {
		Double qtTotal = 0D;
		if (CollectionsUtil.isNotEmpty(listEstoqueNaPlanta)) {
			for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : listEstoqueNaPlanta) {
                qtTotal = DecimalUtil.somar(qtTotal, analiseSaldoPressupostoVendaView.getQtCouros(), 16);
			}
		}
		return qtTotal;
	}

    /**
     * Same walk over the stock list as above, but it adds each row's qtGerencial instead of its
     * qtCouros.
     */
    public Double getQtTotalGerencialEstoque() {
        Double qtTotal = 0D;
        if (CollectionsUtil.isNotEmpty(listEstoqueNaPlanta)) {
            for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : listEstoqueNaPlanta) {
                qtTotal = DecimalUtil.somar(qtTotal, analiseSaldoPressupostoVendaView.getQtGerencial(), 16);
            }
        }
        return qtTotal;
    }

	/**
	 * Sums qtCouros over the dispatch list; pairs with getQtTotalCourosEstoque, so the two totals
	 * use the same field from different lists.
	 */
	public Double getQtTotalCourosDespachados() {
        Double qtTotal = 0D;
		if (CollectionsUtil.isNotEmpty(listDespachos)) {
			for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : listDespachos) {
                qtTotal = DecimalUtil.somar(qtTotal, analiseSaldoPressupostoVendaView.getQtCouros(), 16);
			}
		}
		return qtTotal;
	}

    /**
     * Sums qtGerencial over the dispatch list, mirroring getQtTotalGerencialEstoque.
     */
    public Double getQtTotalGerencialDespachados() {
        Double qtTotal = 0D;
        if (CollectionsUtil.isNotEmpty(listDespachos)) {
            for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : listDespachos) {
                qtTotal = DecimalUtil.somar(qtTotal, analiseSaldoPressupostoVendaView.getQtGerencial(), 16);
            }
        }
        return qtTotal;
    }

	/**
	 * Both budget totals read the forecast list; this one adds qtPrevisaoMes. Example: rows with
	 * 100 and 50 give 150.0.
	 */
	public Double getQtTotalPressuposto() {
		Double qtTotal = 0D;
		if (CollectionsUtil.isNotEmpty(listPrevisaoVendaDespachos)) {
			for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : listPrevisaoVendaDespachos) {
                qtTotal = DecimalUtil.somar(qtTotal, analiseSaldoPressupostoVendaView.getQtPrevisaoMes(), 16);
			}
		}
		return qtTotal;
	}

	/**
	 * Same forecast list, adding qtPrevisaoExtraMes, so regular and extra budget totals are kept
	 * apart.
	 */
	public Double getQtTotalPressupostoExtra() {
		Double qtTotal = 0D;
		if (CollectionsUtil.isNotEmpty(listPrevisaoVendaDespachos)) {
			for (AnaliseSaldoPressupostoVendaView analiseSaldoPressupostoVendaView : listPrevisaoVendaDespachos) {
                qtTotal = DecimalUtil.somar(qtTotal, analiseSaldoPressupostoVendaView.getQtPrevisaoExtraMes(), 16);
			}
		}
		return qtTotal;
	}
}
