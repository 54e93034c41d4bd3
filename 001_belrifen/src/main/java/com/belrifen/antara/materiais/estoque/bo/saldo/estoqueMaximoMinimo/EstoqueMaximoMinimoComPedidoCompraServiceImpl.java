/*
 * Checks, after a stock movement, whether the product's on-hand balance plus the quantity still
 * pending on purchase orders falls outside the minimum or maximum set for the movement's company
 * and stock location, and emails an alert when it does. The public entry point first resolves the
 * balance and the product limits. getSaldoProdutoDTO then totals the pending purchase quantities,
 * and produtoExcedeEstoque compares that sum with the limits. envialEmail builds and sends the
 * message, and any mail failure is caught and printed rather than reaching the caller.
 */
package com.belrifen.antara.materiais.estoque.bo.saldo.estoqueMaximoMinimo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.compras.domain.CompraPendenteView;
import com.belrifen.antara.materiais.comprascouro.dao.ConferenciaPedidoCompraCouroReportDAO;
import com.belrifen.antara.materiais.comprascouro.report.ConferenciaPedidoCompraCouroReportFilter;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoLocal;
import com.belrifen.antara.materiais.estoque.bo.saldo.SaldoService;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAOImpl;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueReferenciado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoQuantidade;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.Email;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.resources.DefaultMessages;

import java.io.File;
import java.util.List;

import javax.annotation.Resource;

import net.sf.jasperreports.engine.JRException;

import org.hibernate.Hibernate;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class EstoqueMaximoMinimoComPedidoCompraServiceImpl implements EstoqueMaximoMinimoComPedidoCompraService {
	
	@Resource
	private Email eMail;
	
	/**
	 * Used both to reload a product whose quantity limits are not loaded yet and to look up the
	 * movement paired with this one.
	 */
	@Resource
	private SaldoProdutoDAOImpl saldoProdutoDAOImpl;
	
	@Resource
	private SaldoService saldoService;
	
	/**
	 * Supplies the pending purchase-order rows whose qtSaldo values getSaldoProdutoDTO adds up.
	 */
	@Resource
	private ConferenciaPedidoCompraCouroReportDAO conferenciaPedidoCompraCouroReportDAO;

	@OpenSessionInView
	public void verificaQuantidadeEmEstoqueComSaldoPedidoCompra(MovimentoEstoque movimentoEstoque, SaldoLocal saldoLocal) {
		// A null balance is allowed: it is then computed here from the movement's location and
		// date, while a balance passed in is used as given.
		if (saldoLocal == null) {
    		saldoLocal = saldoService.getSaldoLocal(movimentoEstoque, movimentoEstoque.getLocalizacaoEstoque(), movimentoEstoque.getDtMovimento());
		}
		Produto produto = movimentoEstoque.getProduto();
		// The product's quantity collection may be an uninitialized Hibernate lazy collection; the
		// product is then reloaded by code so its per-location limits can be read.
		if (! Hibernate.isInitialized(produto.getProdutosQuantidades())) {
			produto = saldoProdutoDAOImpl.load(Produto.class, produto.getCdProduto());
		}
    	ProdutoQuantidade produtoQtde = produto.getProdutoQuantidadePorLocal(movimentoEstoque.getEmpresa(),movimentoEstoque.getLocalizacaoEstoque());
    	// When no limits are set for this company and location there is nothing to compare, so no
    	// query runs and no mail is sent.
    	if(produtoQtde == null){
    		return;
    	}
    	// Pending orders are looked up by the company that owns the stock location, while the
    	// limits and the mail use the movement's own company.
    	CompraPendenteView compraPendenteView = getSaldoProdutoDTO(movimentoEstoque.getLocalizacaoEstoque().getEmpresa(), produto);
    	if (produtoExcedeEstoque(produtoQtde, saldoLocal, compraPendenteView)) {
        	// When the movement belongs to a referenced entry/exit pair, the alert goes out only
        	// if the two sides belong to different companies; a movement with no pair always
        	// alerts once a limit is crossed.
        	MovimentoEstoqueReferenciado movimentoEstoqueReferenciado = saldoProdutoDAOImpl.getMovimentoReferenciado(movimentoEstoque);
        	if (movimentoEstoqueReferenciado != null) {
        		if (empresasDiferentes(movimentoEstoqueReferenciado)) {
        			envialEmail(saldoLocal, produtoQtde, movimentoEstoque, compraPendenteView);
        		}
        	} else {
            	envialEmail(saldoLocal, produtoQtde, movimentoEstoque, compraPendenteView);
        	}
        } 

	}

	private void envialEmail(SaldoLocal saldoLocal, ProdutoQuantidade produtoQtde, MovimentoEstoque movimentoEstoque, CompraPendenteView compraPendenteView) {
		// Any exception raised while building or sending the mail is printed and not rethrown, so
		// a mail failure never aborts the stock check or its caller.
		try {
			enviaMailEstoqueMaximoMinimo(saldoLocal, produtoQtde, movimentoEstoque, compraPendenteView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private boolean produtoExcedeEstoque(ProdutoQuantidade produtoQtde, SaldoLocal saldoLocal, CompraPendenteView compraPendenteView) {
		// Projected stock is the on-hand quantity plus the pending orders: for example, balance 4
		// plus pending 5 gives 9, which is below a qtMinima of 10 and triggers the alert.
		Double quantidade = DecimalUtil.somar(saldoLocal.getSaldoTotal().getQtPrincipal(), compraPendenteView.getQtSaldo(), 3);
		return excedeQtdeMaxima(produtoQtde, quantidade) || excedeQtdeMinima(produtoQtde, quantidade);
	}

	private boolean excedeQtdeMinima(ProdutoQuantidade produtoQtde, Double quantidade) {
		// A minimum of 0 or less turns off the low-stock check, so a product with only a maximum
		// set is never flagged as too low.
		return produtoQtde.getQtMinima() > 0 && quantidade < produtoQtde.getQtMinima();
	}

	private boolean excedeQtdeMaxima(ProdutoQuantidade produtoQtde, Double quantidade) {
		// The maximum follows the same rule: with qtMaxima 50, a projected 50.001 is flagged but
		// exactly 50 is not, and a qtMaxima of 0 means there is no upper limit.
		return produtoQtde.getQtMaxima() > 0.0 && quantidade > produtoQtde.getQtMaxima();
	}

	private boolean empresasDiferentes(MovimentoEstoqueReferenciado movimentoEstoqueReferenciado) {
		// True when the entry and exit sides of the pair carry companies that are not equal.
		return ! movimentoEstoqueReferenciado.getMovimentoEstoqueEntrada().getEmpresa().equals(movimentoEstoqueReferenciado.getMovimentoEstoqueSaida().getEmpresa());
	}

	private void enviaMailEstoqueMaximoMinimo(SaldoLocal saldoProduto, ProdutoQuantidade produtoQuantidade, 
											  MovimentoEstoque movimentoEstoque, CompraPendenteView compraPendenteView) 
											  			throws Exception {
		String homePath = System.getProperty("user.home");
		String fileSeparator = System.getProperty("file.separator");
		// Makes sure a folder named enviamail exists under the JVM user's home directory; mkdir
		// creates only that last level.
		File file = new File(homePath + fileSeparator + "enviamail" + fileSeparator);
		if (! file.exists()) {
			file.mkdir();
		}
		StringBuffer corpoTexto = new StringBuffer();
		// The subject text also serves as the body's first line; each following line is a
		// translated label and its value, separated by HTML line breaks.
		String txTituloMail = getTranslation("PEDIDO_COMPRA") + " + " + getTranslation("ESTOQUE") + ": " +
				getTranslation("ESTOQUE_DO_PRODUTO_FICOU") + " " + getTranslation("ABAIXO_DO_MINIMO") + " " + getTranslation("OU") + " " + getTranslation("ACIMA_DO_MAXIMO");
		corpoTexto.append(txTituloMail);
		corpoTexto.append("<br>");		
		corpoTexto.append(getTranslation("EMPRESA") + " : " + movimentoEstoque.getEmpresa().getNmFantasia() + "<br>");
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("PRODUTO") + ": " + saldoProduto.getCdProduto() + " - " + saldoProduto.getNmProduto());
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QTDE_PEDIDO") + ": " + compraPendenteView.getQtSaldo());
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QTDE_ESTOQUE") + ": " + saldoProduto.getSaldoTotal().getQtPrincipal());
		corpoTexto.append("<br>");
		// The total repeats the sum used in produtoExcedeEstoque, so the mail shows the same
		// figure that was compared with the limits.
		corpoTexto.append(getTranslation("TOTAL") + ": " + DecimalUtil.somar(saldoProduto.getSaldoTotal().getQtPrincipal(), compraPendenteView.getQtSaldo(), 3));
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QUANTIDADE_MINIMA") + ": " + produtoQuantidade.getQtMinima());
		corpoTexto.append("<br>");
		corpoTexto.append(getTranslation("QUANTIDADE_MAXIMA") + ": " + produtoQuantidade.getQtMaxima());
		corpoTexto.append("<br>");
		// The subject ends with the company's fantasy name and the current date in ddMMyyyy
		// format; the mail type selects the purchase-order variant of the alert.
		eMail.enviaMail(movimentoEstoque.getEmpresa(), 
		          null, 
		          TipoMailEnum.A067_ESTOQUE_MAXIMO_MINIMO_COM_PEDIDO_COMPRA, 
		          corpoTexto.toString(), 
		          null, 
		          txTituloMail + " - " + movimentoEstoque.getEmpresa().getNmFantasia() + " - " + DateTimeFormat.forPattern("ddMMyyyy").print(new LocalDate()), 
		          null, 
		          new Boolean(true));
	}

   /**
    * Resolves a message key through DefaultMessages to get the labels and subject text.
    */
   public String getTranslation(String key) {
        return DefaultMessages.get(key);  
   }
   
   /**
    * Returns a view that carries only the sum of qtSaldo over all pending purchase-order rows for
    * the company and product; an empty result leaves the sum at 0.0.
    */
   private CompraPendenteView getSaldoProdutoDTO(Empresa empresa, Produto produto) {
	   CompraPendenteView compraPendenteView = new CompraPendenteView();
	   // Starting at 0.0 keeps the later addition in produtoExcedeEstoque valid when there are no
	   // rows or the query fails.
	   compraPendenteView.setQtSaldo(0.0);
	   
	   ConferenciaPedidoCompraCouroReportFilter filter = new ConferenciaPedidoCompraCouroReportFilter();
	   filter.setEmpresa(empresa);
	   filter.setCdsProdutos(produto.getCdProduto());
	   
		try {
			List<CompraPendenteView> listSaldosPedidoCompra = conferenciaPedidoCompraCouroReportDAO.reportComprasPendentes(filter);
			
			if (CollectionsUtil.isNotEmpty(listSaldosPedidoCompra)) {
			
				for (CompraPendenteView view : listSaldosPedidoCompra){
					compraPendenteView.setQtSaldo(DecimalUtil.somar(compraPendenteView.getQtSaldo(), view.getQtSaldo(), 3));
				}
			}
			
			return compraPendenteView;
			
		} catch (AntaraException e) {
			// When the report fails, the stack trace is printed and the total gathered so far is
			// returned (0.0 if the query itself failed), so the check goes on as if no orders were
			// pending.
			e.printStackTrace();
		} catch (JRException e) {
			e.printStackTrace();
		}		
		return compraPendenteView;
	}
   
}
