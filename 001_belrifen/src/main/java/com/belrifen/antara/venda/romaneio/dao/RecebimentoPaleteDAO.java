/*
 * Declares persistence operations for pallets moved between units and for their receipt. One group
 * saves, lists and deletes transfer records and checks whether a romaneio's pallet was already
 * received. Another group stores, searches, loads and cancels pallet receipts and their received
 * volumes. Transfers can be looked up by romaneio id, or by romaneio number and year together with
 * a destination company.
 */
package com.belrifen.antara.venda.romaneio.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolume;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolumeQueryView;
import com.belrifen.antara.venda.romaneio.domain.TransferenciaPalete;
import com.belrifen.antara.venda.romaneio.dto.PesquisaRecebimentoPalete;

import java.util.List;

public interface RecebimentoPaleteDAO {

	void save(TransferenciaPalete bean);
	
	void saveList(List<TransferenciaPalete> list);

	public void delete(TransferenciaPalete bean);
	
	public List<TransferenciaPalete> getListaTransferenciaPalete(Integer idRomaneio);

	public boolean paleteTransferidoEntreUnidades(Integer idRomaneio, Integer nrRomaneio, Integer nrAno);

	public List<TransferenciaPalete> get(Integer nrRomaneio, Integer nrAno, Integer cdEmpresa);
	
	void saveRecebimentoPaleteVolume(RecebimentoPaleteVolume bean);
	
	public void cancelaRecebimentoPaleteVolume(RecebimentoPaleteVolume selecao);

	public List<RecebimentoPalete> getListaPaletesRecebidos(RecebimentoPalete example);
	
	public RecebimentoPaleteVolume getPaleteTransferido(Integer id);
	
	public RecebimentoPaleteVolume getPaleteByRomaneio(Integer nrRomaneio, Integer seqRomaneio, Empresa empresa);
	
	public List<RecebimentoPaleteVolumeQueryView> getPesquisaRecebimentoPaleteVolume(PesquisaRecebimentoPalete filter);

	public RecebimentoPalete carregaRecebimentoPalete(Integer idRecebimentoPalete);

	public void saveRecebimentoPalete(RecebimentoPalete bean);

	public RecebimentoPaleteVolume carregaRecebimentoPaleteVolumeParaCancelar(RecebimentoPaleteVolume recebimentoPaleteVolume);
}
