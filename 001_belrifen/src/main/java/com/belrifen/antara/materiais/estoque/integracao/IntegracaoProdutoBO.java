/*
 * Imports a list of products into the catalog in one transaction, creating, updating, activating
 * or deactivating each one according to its incoming record. For each DTO it loads the product by
 * code or starts a new one, then picks a case. Situation "I" deactivates the product or only
 * unlinks one company. A record without a registration date just reactivates an existing product.
 * Any other record overwrites the product's data, company link and characteristic details and
 * applies fixed defaults. Every product is saved through a ProdutoBO that is created lazily from
 * the business factory, and the DAO arrives through setDao from DaoAware.
 */
package com.belrifen.antara.materiais.estoque.integracao;

import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoAware;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Propagation;

public class IntegracaoProdutoBO implements DaoAware {

	private Logger log = Logger.getLogger(getClass());

	private DaoManager dao;

	private ProdutoBO produtoBO;

	/**
	 * The list succeeds or fails as a whole: any error is logged and rethrown with only its
	 * message, and a null list fails at size(). After every 50th save (i = 50, 100, ...) the
	 * session is flushed and cleared to keep it small. Products saved after the last multiple of
	 * 50 are not flushed here.
	 */
	@AntaraTransactional(propagation = Propagation.REQUIRED)
	public boolean save(List<ProdutoDTO> list) {
		try {
			log.info("Iniciando integracao de lista de produto. Qtd de produtos a inserir: " + list.size());
			int i = 0;
			for (ProdutoDTO produtoDTO : list) {
				boolean isNovoProduto = false;
				Produto produto = dao.get(Produto.class, produtoDTO.getCdProduto());
				// New products get PEPS control off and stock control decoded from the DTO. They
				// can only be created through the full-update branch, because the other two
				// branches reject an unknown code.
				if (produto == null) {
					isNovoProduto = true;
					produto = new Produto();
					produto.setCdProduto(produtoDTO.getCdProduto());
					produto.setDmControlaPeps("N");
					produto.setDmControlaEstoque(decodificaControleEstoque(produtoDTO.getDmControlaEstoque()));
				}
				if ("I".equals(produtoDTO.getDmSituacao())) {
					if(isNovoProduto) {
						throw new RuntimeException("The material " + produtoDTO.getCdProduto() + " does not exist. Inactivation is not allowed.");
					}
					// With a company code, only that company's link is removed and the product's
					// situation is left as it is. Without one, the product itself becomes
					// inactive.
					if (produtoDTO.getCdEmpresa() != null) {
						desvinculaEmpresa(produto, produtoDTO.getCdEmpresa());
					} else {
						produto.setDmSituacao("I");
					}
				} else {
					// A missing registration date marks a reactivation request rather than a full
					// record.
					if(produtoDTO.getDtCadastro() == null) {
						if(isNovoProduto) {
							throw new RuntimeException("The material " + produtoDTO.getCdProduto() + " does not exist. Activation is not allowed.");
						}
						produto.setDmSituacao("A");
					} else {
						preencheProduto(produtoDTO, produto);	
					} 
				}
				getProdutoBO().save(produto);
				if (++i % 50 == 0) {
					dao.flush();
					dao.clearSession();
				}
			}
		} catch (Exception e) {
			log.error("Erro ao inserir produtos, transacao cancelada", e);
			throw new RuntimeException(e.getMessage());
		}
		return true;
	}
	
	/**
	 * Removes every link whose company code matches, using the iterator so the collection can
	 * change during the loop. A null collection or null code leaves the links alone.
	 */
	private void desvinculaEmpresa(Produto produto, Integer cdEmpresa) {
		if(produto.getProdutosEmpresas() != null && cdEmpresa != null) {
			Iterator<ProdutoEmpresa> it = produto.getProdutosEmpresas().iterator();
			while(it.hasNext()) {
				ProdutoEmpresa produtoEmpresa = it.next();
				if(cdEmpresa.equals(produtoEmpresa.getEmpresa().getCdEmpresa())) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Overwrites name, situation, category, date and unit, and also uses the name as the
	 * commercial name. The managerial unit is always set to the same unit as the main one.
	 */
	private void preencheProduto(ProdutoDTO produtoDTO, Produto produto) throws PersistenceMechanismException {
	
		produto.setNmProduto(produtoDTO.getNmProduto());
		produto.setNmComercial(produtoDTO.getNmProduto());
		produto.setDmSituacao(produtoDTO.getDmSituacao());
		produto.setDmCategoriaProduto(produtoDTO.getDmCategoriaProduto());
		produto.setDtCadastro( DateUtils.convertDateToLocalDate(produtoDTO.getDtCadastro()) );
		produto.setUnidadeMedida(dao.load(UnidadeMedida.class, produtoDTO.getIdUnidadeMedida()));
		produto.setUnidadeMedidaGerencial(produto.getUnidadeMedida());
		
		// Updates the co-product flag on the first existing link for the DTO's company, or adds a
		// new link when none exists. A DTO without a company code leaves the links untouched.
		boolean existeEmpresa = false;
		if(produto.getProdutosEmpresas() != null && produtoDTO.getCdEmpresa() != null) {
			for (ProdutoEmpresa itProdutoEmpresa : produto.getProdutosEmpresas()) {
				if(itProdutoEmpresa.getEmpresa().getCdEmpresa().equals(produtoDTO.getCdEmpresa())) {
					itProdutoEmpresa.setDmCoProduto(produtoDTO.getDmCoProduto());
					existeEmpresa = true;
					break;
				}
			}
		}
		if(!existeEmpresa && produtoDTO.getCdEmpresa() != null) {
			ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
			produtoEmpresa.setProduto(produto);
			produtoEmpresa.setDmCoProduto(produtoDTO.getDmCoProduto());
			produtoEmpresa.setEmpresa(dao.load(Empresa.class, produtoDTO.getCdEmpresa()));
			produto.addProdutoEmpresa(produtoEmpresa);
		}

		compararDetalhes(produtoDTO, produto);

		// These fixed defaults are written on every full update and replace any earlier values.
		// Fiscal classification and product group are always loaded by key 1.
		produto.setDmConsumoDireto("N");
		produto.setDmGeraMrp("N");
		produto.setDmListaInventario("N");
		produto.setDmMontaComercial("N");
		produto.setDmMontaDescricao("N");
		produto.setDmOrigemProduto("0");
		produto.setDmCalculaCofins("N");
		produto.setDmCalculaPis("N");
		produto.setQtProduto(0d);
		produto.setQtPesoBruto(0d);
		produto.setQtPesoLiquido(0d);
		produto.setUsuarioStamp("Integration");
		produto.setNrDiasRessuprimento(0);
		produto.setTipoProduto(TipoProdutoEnum.MATERIAL_USO_CONSUMO);
		produto.setDmApresentacao("S");
		produto.setDmBonificacaoRappel("N");
		produto.setDmNegociacao("N");
		produto.setDmRisco("N");
		produto.setDmConsumoControlado("N");
		produto.setClassificacaoFiscal(dao.load(ClassificacaoFiscal.class, 1));
		produto.setGrupoProduto(dao.load(GrupoProduto.class, 1));
	}
	
	/**
	 * Only "N" or a blank value turns stock control off. "  " trims to "" and gives "N", while any
	 * other value, such as "S" or "X", gives "S". A null argument throws at trim().
	 */
	private String decodificaControleEstoque(String controlarEstoque) {
		if("N".equals(controlarEstoque) || "".equals(controlarEstoque.trim())) {
			return "N";
		}
		return "S";
	}

	/**
	 * Makes the product's details match the DTO's id list. Existing details with a listed id are
	 * kept, each missing id gets a new detail carrying its loaded characteristic, and the rest are
	 * dropped. Example: existing ids 3 and 5 with DTO ids 5 and 7 keeps 5, adds 7 and removes 3. A
	 * null id list clears all details.
	 */
	private void compararDetalhes(ProdutoDTO produtoDTO, Produto produto) throws PersistenceMechanismException {
		List<ProdutoDetalhe> toKeep = new ArrayList<>();
		if (produtoDTO.getDetalhes() != null) {
			for (Integer idDetalhe : produtoDTO.getDetalhes()) {
				boolean existe = false;
				if (produto.getProdutosDetalhes() != null) {
					for (ProdutoDetalhe itDetalhe : produto.getProdutosDetalhes()) {
						if (itDetalhe.getDetalheCaracteristica().getIdDetalheCaracteristica().equals(idDetalhe)) {
							existe = true;
							toKeep.add(itDetalhe);
							break;
						}
					}
				}
				if (!existe) {
					DetalheCaracteristica detalhe = dao.load(DetalheCaracteristica.class, idDetalhe);
					ProdutoDetalhe produtoDetalhe = new ProdutoDetalhe();
					produtoDetalhe.setCaracteristica(detalhe.getCaracteristica());
					produtoDetalhe.setDetalheCaracteristica(detalhe);
					produtoDetalhe.setProduto(produto);
					produto.addProdutoDetalhe(produtoDetalhe);
					toKeep.add(produtoDetalhe);
				}
			}
			// retainAll runs after the additions, so the new details are already in toKeep and
			// survive.
			produto.getProdutosDetalhes().retainAll(toKeep);
		} else {
			if (produto.getProdutosDetalhes() != null) {
				produto.getProdutosDetalhes().clear();
			}
		}
	}

	/**
	 * Created on first use and then reused for every later save.
	 */
	private ProdutoBO getProdutoBO() {
		if (this.produtoBO == null) {
			this.produtoBO = (ProdutoBO) XMLBusinessFactory.create("ProdutoBO");
		}
		return this.produtoBO;
	}

	@Override
	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
}
