/*
 * Turns the rows returned by the comparison DAO into new TesteFisicoNotaFornecedorView report
 * rows, one for each query row and in the same order. The filter's note type picks the source.
 * Supplier-note rows copy company, product, tax values and linked expedient lots from the supplier
 * note item. Other rows copy expedient, supplier and carrier data plus the supplier note numbers
 * linked to the lot. Both kinds then get their list of physical tests and a combined PIS plus
 * COFINS value.
 */
package com.belrifen.antara.industrial.ordemproducao.facade;

import com.belrifen.antara.enums.TipoNotaExpedienteEnum;
import com.belrifen.antara.industrial.ordemproducao.dao.ComparativoNotaExpedienteDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemNotaExpedienteTesteFisico;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpedienteItemNotaFornecedor;
import com.belrifen.antara.materiais.comprascouro.dto.TesteFisicoNotaExpedienteView;
import com.belrifen.antara.materiais.comprascouro.dto.TesteFisicoNotaFornecedorView;
import com.belrifen.antara.materiais.comprascouro.report.ComparativoNotaExpedienteFilter;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ComparativoNotaExpedienteFacade {

	@Resource(name="comparativoNotaExpedienteDAOImpl")
	private ComparativoNotaExpedienteDAO notaExpedienteTesteFisicoDAO;

	/**
	 * Builds a new output object for each query row instead of returning the query rows
	 * themselves. When the query yields nothing the result is an empty list, never null.
	 */
	public List<TesteFisicoNotaFornecedorView> getReporList(ComparativoNotaExpedienteFilter filter){

		List<TesteFisicoNotaFornecedorView> queryList = notaExpedienteTesteFisicoDAO.getDataReport(filter);
		List<TesteFisicoNotaFornecedorView> result = new ArrayList<>();
		if(CollectionsUtil.isNotEmpty(queryList)){

			TesteFisicoNotaFornecedorView teste = null;
			for(TesteFisicoNotaFornecedorView view:queryList){

				teste = new TesteFisicoNotaFornecedorView();
				// The type comes from the filter, not from the row, so every row of one call goes
				// through the same branch. Any type other than NOTA_FORNECEDOR takes the expedient
				// branch.
				if(TipoNotaExpedienteEnum.NOTA_FORNECEDOR.equals(filter.getTipoNotaExpediente())){
					teste.setCdEmpresa(view.getItemNotaFornecedor().getNotaFornecedor().getEmpresa().getCdEmpresa());
					teste.setCdGrupoProduto(view.getItemNotaFornecedor().getProduto().getGrupoProduto().getCdGrupoProduto());
					teste.setCdProduto(view.getItemNotaFornecedor().getProduto().getCdProduto());
					teste.setCondPagamento(view.getItemNotaFornecedor().getNotaFornecedor().getCondicaoPagamento().getNmCondicaoPagamento());
					teste.setIdNotaFornecedor(view.getItemNotaFornecedor().getNotaFornecedor().getIdNotaFornecedor());
					teste.setNmEmpresa(view.getItemNotaFornecedor().getNotaFornecedor().getEmpresa().getNmFantasia());
					teste.setNmGrupoProduto(view.getItemNotaFornecedor().getProduto().getGrupoProduto().getNmGrupoProduto());
					teste.setNrNotaFornecedor(view.getItemNotaFornecedor().getNotaFornecedor().getNrNotaFiscal());
					// Values come from the item's figures for the economic index chosen in the
					// filter. Only the four taxes fall back to 0 when null; unit price and gross
					// total are copied as they are.
					ItemNotaFornecedorIdx idx = view.getItemNotaFornecedor().getItemNotaFornecedorIdx(filter.getIndiceEconomico());
					teste.setVlCofins(idx.getVlCofins() == null ? 0D:idx.getVlCofins().doubleValue());
					teste.setVlFrete(idx.getVlFrete() == null ? 0D:idx.getVlFrete().doubleValue());
					teste.setVlIcms(idx.getVlIcms() == null ? 0D:idx.getVlIcms().doubleValue());
					teste.setVlPis(idx.getVlPis() == null ? 0D:idx.getVlPis().doubleValue());
					teste.setVlUnitario(idx.getVlUnitario());
					teste.setVlTotalBruto(idx.getVlTotalItem());
	
					// Each linked expedient lot becomes an entry that holds only its formatted lot
					// number.
					teste.setListExpedientes(new ArrayList<TesteFisicoNotaExpedienteView>());
					TesteFisicoNotaExpedienteView expediente = null;
					for(LoteExpedienteItemNotaFornecedor lenf:view.getItemNotaFornecedor().getLotesExpedientesItensNotasFornecedores()){
						expediente = new TesteFisicoNotaExpedienteView();
						expediente.setNrLoteExpediente(lenf.getLoteExpediente().toFormatedString());
						teste.getListExpedientes().add(expediente);
					}
				}else{
					// Product data is optional and skipped when the lot has no product. Carrier
					// and purchase order are optional too: when they are missing, the driver name
					// and order date stay null.
					Expediente expediente = view.getLoteExpediente().getExpediente();
					Produto produto = view.getLoteExpediente().getProduto();
					if(produto != null){
						teste.setCdGrupoProduto(produto.getGrupoProduto().getCdGrupoProduto());
						teste.setCdProduto(produto.getCdProduto());
						teste.setCdUnidadeMedida(produto.getUnidadeMedida().getCdUnidadeMedida());
					}
					teste.setCdEmpresa(expediente.getEmpresa().getCdEmpresa());
					teste.setNmEmpresa(expediente.getEmpresa().getNmFantasia());
					teste.setDtEmissaoExpediente(expediente.getDtExpediente());
					teste.setNmFornecedor(expediente.getPessoaFornecedor().getNmFantasia());
					teste.setNmCidadeFornecedor(expediente.getPessoaFornecedor().getCidade().getNmCidade());
					teste.setNrExpediente(expediente.getNrExpediente());
					teste.setQtLoteExpediente(view.getQtLoteExpediente());
					teste.setNmMotorista(expediente.getPessoaTransportador()==null?null:expediente.getPessoaTransportador().getNmFantasia());
					teste.setNmTipoFrete(expediente.getDmSiglaFrete());
					teste.setDtEmissaoPedido(expediente.getPedidoCompraCouro()==null?null:expediente.getPedidoCompraCouro().getDtPedidoCompraCouro());

					// Adds one entry for each link of the lot, holding that item's supplier
					// invoice number. A lot linked to several items of the same note therefore
					// repeats that number.
					teste.setListNotas(new ArrayList<TesteFisicoNotaExpedienteView>());
					TesteFisicoNotaExpedienteView nota = null;
					for(LoteExpedienteItemNotaFornecedor lenf:view.getLoteExpediente().getLotesExpedientesItensNotasFornecedores()){
						nota = new TesteFisicoNotaExpedienteView();
						NotaFornecedor nofo = lenf.getItemNotaFornecedor().getNotaFornecedor();
						nota.setNrNotaFornecedor(nofo.getNrNotaFiscalFornecedor());
						teste.getListNotas().add(nota);
					}
				}

				TesteFisicoNotaExpedienteView testeView = null;
				teste.setListTestes(new ArrayList<TesteFisicoNotaExpedienteView>());
				// Runs for both note types. Each test is shown as its code and name joined by a
				// dash, with its base value as the reference next to the measured value and the
				// observation.
				for(ItemNotaExpedienteTesteFisico itemTeste:view.getNotaExpedienteTesteFisico().getItensNotaExpedienteTestesFisicos()){
					testeView = new TesteFisicoNotaExpedienteView();
					TesteFisico testeFisico = itemTeste.getTesteFisico();
					testeView.setNmTesteFisico(testeFisico.getCdTesteFisico()+"-"+testeFisico.getNmTesteFisico());
					testeView.setTxObservacao(itemTeste.getTxObservacao());
					testeView.setVlReferencia(testeFisico.getVlBase());
					testeView.setVlTesteFisico(itemTeste.getVlTesteFisico());

					teste.getListTestes().add(testeView);
				}

				// Yields 0 when PIS and COFINS are both null; otherwise a missing one counts as 0.
				// For example, PIS null and COFINS 1.25 sends 0 and 1.25 to DecimalUtil.somar,
				// with 6 as the last argument.
				teste.setVlPisCofins((view.getVlPis() == null && view.getVlCofins() == null) ? 0D:DecimalUtil.somar(view.getVlPis() == null ? 0D:view.getVlPis().doubleValue(), view.getVlCofins() == null ? 0D:view.getVlCofins().doubleValue(),6).doubleValue());

				result.add(teste);
			}
		}

		return result;
	}

}
