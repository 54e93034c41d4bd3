/*
 * Turns one MovimentoEstoqueDTO into a stock movement and hands it to
 * MovimentoEstoqueService.executarMovimentoNormal. execute builds a MovimentoEstoque from DAO
 * proxies for company, operation, product and locations, and copies in the operation's movement
 * flags, the dates, the document number and the quantity. It passes the movement with the company
 * to EstoqueFiscalHelper.calculaMovimentoIdx. The operation's dmMovimento then picks the location:
 * "T" gives an exit from the origin plus a linked entry into the destination, "E" uses the
 * destination, and any other value uses the origin. setDao and setEstoqueFiscalHelper must be
 * called before execute, which dereferences both.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

public class MovimentarEstoqueQuimico {
	

    private DaoManager dao;
	/**
	 * Source of every value execute reads; fixed at construction, as there is no setter for it.
	 */
	private MovimentoEstoqueDTO movimentoEstoqueDTO;
	private EstoqueFiscalHelper estoqueFiscalHelper;
	
	@Resource
    private MovimentoEstoqueService movimentoEstoqueService;
	public void setMovimentoEstoqueService(MovimentoEstoqueService movimentoEstoqueService) {
		this.movimentoEstoqueService=movimentoEstoqueService;
	}
	
	public MovimentarEstoqueQuimico(MovimentoEstoqueDTO movimentoEstoqueDTO) {
		this.movimentoEstoqueDTO = movimentoEstoqueDTO;
	}

	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	
	public void setEstoqueFiscalHelper(EstoqueFiscalHelper estoqueFiscalHelper) {
		this.estoqueFiscalHelper = estoqueFiscalHelper;
	}

	/**
	 * Any AntaraException from the DAO, the helper or the service is rethrown wrapped in an
	 * unchecked RuntimeException, so callers get no checked exception to handle.
	 */
	public void execute(){
		try {
			 Empresa empresa = dao.createProxy(Empresa.class, movimentoEstoqueDTO.getCdEmpresa());

			MovimentoEstoque movimentoEstoque = new MovimentoEstoque();
			
			// The operation proxy is read at once for its four dm flags, which the movement
			// copies; dmMovimento is rewritten further down when the operation is a transfer.
			OperacaoEstoque operacaoEstoque = dao.createProxy(OperacaoEstoque.class, movimentoEstoqueDTO.getIdOperacaoEstoque());
			movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
			
			movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
			movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
			movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
			movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
			
			
			movimentoEstoque.setDmOrigemMovimento("13"); // origem do movimento = Quimico
			movimentoEstoque.setDmSituacao("N");

			// The DTO carries a java.util.Date and the movement takes a Joda LocalDate, while the
			// processing date is the current date at the time execute runs.
			movimentoEstoque.setDtMovimento(DateUtils.convertDateToLocalDate(movimentoEstoqueDTO.getDtMovimento()));
			movimentoEstoque.setDtProcessamento(new LocalDate());
			movimentoEstoque.setEmpresa(empresa);
			
			// Fixed audit user; the transfer link built below takes its stamp from here.
			movimentoEstoque.setUsuarioStamp("Integration");

			movimentoEstoque.setNrDocumento(movimentoEstoqueDTO.getNrDocumento());

			Produto produto = dao.createProxy(Produto.class, movimentoEstoqueDTO.getCdProduto());
			movimentoEstoque.setProduto(produto);

			movimentoEstoque.setQtMovimento(movimentoEstoqueDTO.getQuantidadeGer()); // quantidade fica na UM de gerenciamento
			movimentoEstoque.setQtMovimentoGer(movimentoEstoqueDTO.getQuantidadeGer());
			

			// Runs before the location branch, so the helper sees the movement with the
			// operation's own dmMovimento ("T" for a transfer, not the exit value) and with no
			// location set yet.
			estoqueFiscalHelper.calculaMovimentoIdx(movimentoEstoque, empresa);
		
			// Both locations are proxied whatever the operation; depending on dmMovimento, one or
			// both of them end up attached.
			LocalizacaoEstoque localizacaoEstoque = dao.createProxy(LocalizacaoEstoque.class, movimentoEstoqueDTO.getIdLocalizacaoEstoque());
			LocalizacaoEstoque localizacaoEstoqueOrigem = dao.createProxy(LocalizacaoEstoque.class, movimentoEstoqueDTO.getIdLocalizacaoEstoqueOrigem());
			
			// Example: dmMovimento "T" with destination id 7 and origin id 3 submits an exit at
			// location 3 that carries a reference to an entry at location 7.
			if ("T".equals(operacaoEstoque.getDmMovimento())) {
				// a transferencia vira uma saida da localizacao de origem
				movimentoEstoque.setDmMovimento(EntradaSaida.SAIDA.getValue());
				movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoqueOrigem);

				// entrada correspondente na localizacao de destino, referenciada pela saida
				MovimentoEstoque movimentoEntrada = new MovimentoEstoque(movimentoEstoque);
				movimentoEntrada.setDmMovimento(EntradaSaida.ENTRADA.getValue());
				movimentoEntrada.setLocalizacaoEstoque(localizacaoEstoque);

				MovimentoEstoqueReferenciado moer = new MovimentoEstoqueReferenciado();
				moer.setMovimentoEstoqueEntrada(movimentoEntrada);
				moer.setMovimentoEstoqueSaida(movimentoEstoque);
				moer.setUsuarioStamp(movimentoEstoque.getUsuarioStamp());


				// Only the exit movement goes to the service; the entry is reachable only through
				// this reference object.
				movimentoEstoque.setMovimentoReferenciadoSaida(moer);

			} else if ("E".equals(operacaoEstoque.getDmMovimento())) {
				movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoque);
			}else{
				movimentoEstoque.setLocalizacaoEstoque(localizacaoEstoqueOrigem);
			}
			
			movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);
		} catch (AntaraException e) {
			throw new RuntimeException(e);
		}
	}

}
