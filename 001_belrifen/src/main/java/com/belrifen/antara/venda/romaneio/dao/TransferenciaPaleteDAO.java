/*
 * Declares persistence operations for pallet transfers and for receipts of transferred pallets.
 * Transfers are looked up by romaneio id, or by romaneio number, year and company. Receipts are
 * looked up by id, by example, or by romaneio item.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteTransferido;
import com.belrifen.antara.venda.romaneio.domain.TransferenciaPalete;

import java.util.List;

public interface TransferenciaPaleteDAO {
	
	public void save(TransferenciaPalete bean);
	
	public void saveList(List<TransferenciaPalete> list);
	
	public void delete(TransferenciaPalete bean);
	
	public List<TransferenciaPalete> getListaTransferenciaPalete(Integer idRomaneio);

	/**
	 * In the implementation shown, this reports whether any transfer already marked as received
	 * matches the given arguments, and each null argument drops its filter.
	 */
	public boolean paleteTransferidoEntreUnidades(Integer idRomaneio, Integer nrRomaneio, Integer nrAno);
	
	public List<TransferenciaPalete> get(Integer nrRomaneio, Integer nrAno, Integer cdEmpresa);

	public void saveRecebimentoPalete(RecebimentoPaleteTransferido persist);

	public void deleteRecebimentoPalete(RecebimentoPaleteTransferido recebPaleteTransferido);
	
	public List<RecebimentoPaleteTransferido> getListaPaletesRecebidos(RecebimentoPaleteTransferido recebTransf);

	public RecebimentoPaleteTransferido getPaleteTransferido(Integer id);

	public RecebimentoPaleteTransferido getPaleteByRomaneio(Integer nrRomaneio, Integer seqRomaneioItem, Empresa empresa);

}
