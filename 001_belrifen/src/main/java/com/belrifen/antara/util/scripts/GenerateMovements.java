/*
 * Creates one raw-material Produto for each MaterialHolder returned by GenerateMaterialsDAO, and
 * saves the holder linked to it, all inside one explicit Hibernate transaction. run stores the
 * MigracaoModel and hands this object to the HibernateTemplate. Its callback, doInHibernate, puts
 * the session in a thread-local so the lookup helpers can query it. createMaterial fills in the
 * code, name, details, fiscal classification and fixed flags, and adds one ProdutoEmpresa per
 * active company. Codes come from a counter shared across the loop. The saved holder-to-product
 * link is what GenerateVolumeBatchs.findMaterial queries to find each item's material.
 */
package com.belrifen.antara.util.scripts;

import com.belrifen.antara.enums.CategoriaProdutoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoProdutoEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscal;
import com.belrifen.antara.materiais.estoque.domain.ClassificacaoFiscalDetalhe;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.ProdutoEmpresa;
import com.belrifen.business.annotation.AntaraService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraService
public class GenerateMovements extends HibernateDaoSupport implements Script, HibernateCallback {

	/**
	 * Set only while doInHibernate runs, so findAllEmpresas and findClassificacaoFiscal work only
	 * when called from inside that callback.
	 */
	private ThreadLocal<Session> sessionHolder = new ThreadLocal<Session>();
	/**
	 * Running number placed in product codes. doInHibernate resets it to 0 and createMaterial
	 * post-increments it, so with prefix "MP" and no suffix the codes run MP0, MP1, MP2.
	 */
	private int contador = 1;

	@Resource
	private GenerateMaterialsDAO generateMaterialsDAO;

	/**
	 * Active companies, loaded on first use and then reused for every later material handled by
	 * this instance.
	 */
	private List<Empresa> empresas;
	private MigracaoModel migracaoModel;

	@Override
	public void run(Object data)
	{
		migracaoModel = (MigracaoModel) data;
		getHibernateTemplate().execute(this);
	}

	@Override
	public Object doInHibernate(Session session) throws HibernateException, SQLException
	{
		sessionHolder.set(session);
		this.contador = 0;
		Transaction tx = session.getTransaction();
		// The timeout is set before begin so that it applies to the transaction begun next.
		tx.setTimeout(1200);

		try {
			tx.begin();

			Set<MaterialHolder> materials = this.generateMaterialsDAO.findAllMaterials(this.migracaoModel);
			int count = 0;
			for (MaterialHolder materialHolder : materials) {
				Produto produto = createMaterial(materialHolder);
				session.save(produto);
				materialHolder.setProduto(produto);
				session.save(materialHolder);

				count++;
				// Every 1500 materials, pending inserts are written and the session is emptied to
				// keep its memory bounded. Rows written this way still belong to the open
				// transaction until commit.
				if (count % 1500 == 0) {
					session.flush();
					session.clear();
				}
			}

			tx.commit();
		} catch (RuntimeException e) {
			// Any runtime failure rolls back the whole run, so no product or holder link from a
			// partial import is kept.
			tx.rollback();
			throw e;
		} finally {
			// Runs on every exit so the session reference never outlives the callback.
			sessionHolder.remove();
		}

		return null;
	}

	private Produto createMaterial(MaterialHolder materialHolder)
	{
		Produto material = new Produto();
		// A null prefix or suffix becomes an empty string, so the code never contains the text
		// "null".
		material.setCdProduto(StringUtils.defaultString(migracaoModel.getPrefixo()) 
					+ contador++ + StringUtils.defaultString(migracaoModel.getSufixo()));

		String nomeProduto = StringUtils.defaultString(migracaoModel.getPrefixoNome());
		// Selected name generators are applied in list order. Each one receives the name built so
		// far and returns it extended, starting from the name prefix.
		for (NameGenerator nameGenerator : migracaoModel.getNamesGenerators()) {
			if (nameGenerator.isSelected()) {
				nomeProduto = nameGenerator.append(materialHolder, nomeProduto);
			}
		}
		// abbreviate cuts names longer than 140 characters to 137 characters plus "...", and the
		// commercial name copies the result.
		material.setNmProduto(StringUtils.abbreviate(nomeProduto, 140));
		material.setNmComercial(material.getNmProduto());

		material.setUnidadeMedida(materialHolder.getUnidadeMedida());
		material.setUnidadeMedidaGerencial(materialHolder.getUnidadeMedidaGer());
		material.setProdutosDetalhes(generateDetails(materialHolder, material));
		material.setClassificacaoFiscal(findClassificacaoFiscal(materialHolder));
		material.setDmControlaBatch(SimNao.SIM);

		material.setDmApresentacao("S");
		material.setDmBonificacaoRappel("N");
		material.setDmCalculaCofins("N");
		material.setDmCalculaPis("N");
		material.setDmCategoriaProduto(CategoriaProdutoEnum.MATERIA_PRIMA.getValue());
		material.setDmConsumoDireto("N");
		material.setDmGeraMrp("N");
		material.setDmListaInventario("N");
		material.setDmMontaComercial("N");
		material.setDmMontaDescricao("N");
		material.setDmOrigemProduto("0");
		material.setDmControlaPeps("N");

		material.setQtProduto(0.0);
		material.setQtPesoBruto(0.0);
		material.setQtPesoLiquido(0.0);
		material.setUsuarioStamp("migracao");
		material.setNrDiasRessuprimento(0);
		material.setTipoProduto(TipoProdutoEnum.MATERIA_PRIMA);
		material.setDmNegociacao("N");
		material.setDmRisco("N");
		material.setDmConsumoControlado("N");
		material.setDmSituacao("A");
		material.setDmControlaEstoque("S");
		material.setDtCadastro(new LocalDate());
		material.setGrupoProduto(migracaoModel.getGrupoProduto());
		// Gives the new product one ProdutoEmpresa per active company, all with co-product "N".
		material.setProdutosEmpresas(releaseForAll(material));

		return material;
	}

	private List<ProdutoEmpresa> releaseForAll(Produto material)
	{
		List<Empresa> empresas  = findAllEmpresas();
		List<ProdutoEmpresa> produtosEmpresas = new ArrayList<ProdutoEmpresa>();

		for (Empresa empresa : empresas) {
			ProdutoEmpresa produtoEmpresa = new ProdutoEmpresa();
			produtoEmpresa.setDmCoProduto("N");
			produtoEmpresa.setEmpresa(empresa);
			produtoEmpresa.setProduto(material);
			produtosEmpresas.add(produtoEmpresa);
		}

		return produtosEmpresas;
	}

	private List<Empresa> findAllEmpresas() 
	{
		DetachedCriteria criteria = DetachedCriteria.forClass(Empresa.class);
		criteria.add(Restrictions.eq("dmSituacao", "A"));
		// The query runs only while the cache is empty.
		if (empresas == null) {
			empresas = criteria.getExecutableCriteria(sessionHolder.get()).list();
		}
		return empresas;
	}

	private ClassificacaoFiscal findClassificacaoFiscal(MaterialHolder materialHolder) 
	{
		DetachedCriteria criteria = DetachedCriteria.forClass(ClassificacaoFiscalDetalhe.class);
		criteria.add(Restrictions.eq("estadoPele", materialHolder.getEstadoPele()));
		criteria.add(Restrictions.eq("animalBase", materialHolder.getAnimalBase()));

		// When no detail matches this estadoPele and animalBase pair, the model's default
		// classification is used. If several match, uniqueResult throws, which rolls back the run.
		ClassificacaoFiscalDetalhe classificacaoFiscalDetalhe = (ClassificacaoFiscalDetalhe) criteria.getExecutableCriteria(sessionHolder.get()).uniqueResult();
		if (classificacaoFiscalDetalhe != null) {
			return classificacaoFiscalDetalhe.getClassificacaoFiscal();
		} else {
			return migracaoModel.getClassificacaoDefault();
		}
	}

	private List<ProdutoDetalhe> generateDetails(MaterialHolder materialHolder, Produto material)
	{
		List<ProdutoDetalhe> result = new ArrayList<ProdutoDetalhe>();
		// Produces one ProdutoDetalhe for each non-null characteristic, in this fixed order, so a
		// product gets between zero and seven details.
		if (materialHolder.getArtigo() != null) {
			result.add(createDetail(materialHolder.getArtigo(), material));
		}
		if (materialHolder.getClasse() != null) {
			result.add(createDetail(materialHolder.getClasse(), material));
		}
		if (materialHolder.getEspessura() != null) {
			result.add(createDetail(materialHolder.getEspessura(), material));
		}
		if (materialHolder.getEstadoPele() != null) {
			result.add(createDetail(materialHolder.getEstadoPele(), material));
		}
		if (materialHolder.getSubTipo() != null) {
			result.add(createDetail(materialHolder.getSubTipo(), material));
		}
		if (materialHolder.getTamanho() != null) {
			result.add(createDetail(materialHolder.getTamanho(), material));
		}
		if (materialHolder.getTipoPelo() != null) {
			result.add(createDetail(materialHolder.getTipoPelo(), material));
		}
		return result;
	}

	private ProdutoDetalhe createDetail(DetalheCaracteristica detail, Produto material)
	{
		ProdutoDetalhe materialDetail = new ProdutoDetalhe();
		materialDetail.setCaracteristica(detail.getCaracteristica());
		materialDetail.setDetalheCaracteristica(detail);
		materialDetail.setProduto(material);

		return materialDetail;
	}

}
