/*
 * Gives each pending shipping volume item a stock batch and posts a stock entry movement for it as
 * a migration step. run stores the MigracaoModel and executes doInHibernate through the
 * HibernateTemplate, which keeps the session in a thread-local for the query helpers. The loop
 * takes items of volumes with a positive SaldoCouro balance on the migration date and no
 * batchAdjusted mark. For each one it finds the Produto through the MaterialHolder link and builds
 * a VolumeBatch numbered by batchDAO. It then hands an entry MovimentoEstoque for that batch to
 * MovimentoEstoqueService and marks the item "S" so later runs skip it. Indexer parameters are
 * cached per company across items.
 */
package com.belrifen.antara.util.scripts;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeItem;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchFilter;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.MovimentoEstoqueService;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueMoeda;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Hibernate;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.joda.time.LocalDate;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraService
public class GenerateVolumeBatchs extends HibernateDaoSupport implements Script, HibernateCallback {

	private ThreadLocal<Session> sessionHolder = new ThreadLocal<Session>();

	@Resource
	private MovimentoEstoqueService movimentoEstoqueService;
	
	@Resource
	private BatchDAO batchDAO;

	@Resource
	private ParametroIndexadorBO parametroIndexadorBO;

	/**
	 * Indexer parameters per company. This is filled on the first movement for each Empresa key,
	 * so parametroIndexadorBO is asked once per key.
	 */
	private Map<Empresa, List<ParametroIndexador>> parametrosIndexadores = new HashMap<Empresa, List<ParametroIndexador>>();

	private MigracaoModel migracaoModel;

	@Override
	@AntaraTransactional(timeout = 6000 * 60)
	public void run(Object data)
	{
		migracaoModel = (MigracaoModel) data;
		getHibernateTemplate().execute(this);
	}

	@Override
	public Object doInHibernate(Session session) throws HibernateException, SQLException
	{
		sessionHolder.set(session);

		try {
			int count = 0;
			// The whole list is read before the loop starts. Only items already marked in the
			// database are excluded.
			List<VolumeItem> volumesItens = findAllVolumesItens();
			for (VolumeItem volumeItem : volumesItens) {
				Produto material = findMaterial(volumeItem);
				// An item whose attributes match no MaterialHolder stops the whole loop with an
				// exception carrying its id.
				if (material == null)
					throw new BusinessRuntimeException("Material nao encontrado para o volume item id = " + volumeItem.getIdVolumeItem());

				// reassocia o item, que pode ter sido desanexado pelo clear periodico da sessao
				session.lock(volumeItem, LockMode.NONE);
				// The volume is reattached only while it is an uninitialized proxy, because
				// criarBatch and criarMovimentoEntrada read it.
				if (!Hibernate.isInitialized(volumeItem.getVolume()))
					session.lock(volumeItem.getVolume(), LockMode.NONE);
				// The "S" mark is what keeps this item out of findAllVolumesItens on a later run.
				volumeItem.setBatchAdjusted("S");
				volumeItem.setProduto(material);
				Integer nrAno = volumeItem.getDtVolumeItem().getYear();
				
				VolumeBatch batch = criarBatch(volumeItem, material);
				// The batch number sequence is keyed by the item date's year, the same year
				// criarBatch sets on the batch.
				batch.setNrBatch(batchDAO.getNextBatchNumber(nrAno));
				MovimentoEstoque movimentoEstoque = criarMovimentoEntrada(batch, volumeItem);
				// The movement is executed per item, right after its batch is numbered, not
				// collected for later.
				movimentoEstoqueService.executarMovimentoNormal(movimentoEstoque);	

				session.save(volumeItem);

				count++;
				
				// Every 150 items the session is flushed and cleared and progress is printed. For
				// 1000 items, messages appear at 150, 300 and so on up to 900.
				if (count % 150 == 0) {
					session.flush();
					session.clear();
					System.out.println("Quantidade total: " + volumesItens.size() + " - quantidade ja importada: " + count);
				}
			}
		} catch (RuntimeException e) {
			throw e;
		} finally {
			sessionHolder.remove();
		}

		return null;

	}

	private MovimentoEstoque criarMovimentoEntrada(VolumeBatch batch, VolumeItem volumeItem)
	{
		MovimentoEstoque movimentoEstoque = new MovimentoEstoque();
		movimentoEstoque.setBatch(batch);
		movimentoEstoque.setEmpresa(volumeItem.getVolume().getEmpresa());
		movimentoEstoque.setDtMovimento(new LocalDate());
		movimentoEstoque.setDtProcessamento(new LocalDate());
		// The location is looked up from the volume's balance on the migration date, and it can be
		// null when no row matches.
		movimentoEstoque.setLocalizacaoEstoque(findLocalizacao(volumeItem.getVolume()));
		OperacaoEstoque operacaoEstoque = migracaoModel.getOperacaoEstoque();
		movimentoEstoque.setDmAtualizaQtde(operacaoEstoque.getDmAtualizaQtde());
		movimentoEstoque.setDmAtualizaValor(operacaoEstoque.getDmAtualizaValor());
		movimentoEstoque.setDmMovimento(operacaoEstoque.getDmMovimento());
		movimentoEstoque.setDmTipoMovimento(operacaoEstoque.getDmTipoMovimento());
		// The document number joins the volume number and the item sequence, so volume 1234, item
		// 2 gives "1234/2".
		movimentoEstoque.setNrDocumento(volumeItem.getVolume().getNrVolume() + "/" + volumeItem.getSqVolumeItem());
		movimentoEstoque.setOperacaoEstoque(operacaoEstoque);
		movimentoEstoque.setDmOrigemMovimento("13");
		movimentoEstoque.setDmSituacao("N");
		movimentoEstoque.setProduto(batch.getProduto());
		movimentoEstoque.setQtMovimento(volumeItem.getQtPeleSaldo().doubleValue());
		// When the product's unit and managerial unit are equal, the managerial quantity repeats
		// the hide count. Otherwise it takes the remaining area, so 10 hides and 25.5 of area give
		// 25.5.
		if (batch.getProduto().getUnidadeMedida().equals(batch.getProduto().getUnidadeMedidaGerencial()))
			movimentoEstoque.setQtMovimentoGer(volumeItem.getQtPeleSaldo().doubleValue());
		else
			movimentoEstoque.setQtMovimentoGer(volumeItem.getQtAreaSaldo());
		movimentoEstoque.setMovimentosEstoquesMoedas(criarMovimentosMoedas(movimentoEstoque));
		movimentoEstoque.setUsuarioStamp("migracao");
		
		return movimentoEstoque;
	}

	private List<MovimentoEstoqueMoeda> criarMovimentosMoedas(MovimentoEstoque movimento)
	{
		// Looks in the cache by the movement's Empresa and falls back to parametroIndexadorBO only
		// on a miss.
		List<ParametroIndexador> parametrosIndexadores = this.parametrosIndexadores.get(movimento.getEmpresa());
		if (parametrosIndexadores == null) {
			parametrosIndexadores = parametroIndexadorBO.getParametrosIndexadores(movimento.getEmpresa());
			this.parametrosIndexadores.put(movimento.getEmpresa(), parametrosIndexadores);
		}

		List<MovimentoEstoqueMoeda> result = new ArrayList<MovimentoEstoqueMoeda>();
		// Adds one zero-valued currency row per indexer parameter, so an empty parameter list
		// yields a movement with no currency rows.
		for (ParametroIndexador parametroIndexador : parametrosIndexadores) {
			MovimentoEstoqueMoeda movimentoMoeda = new MovimentoEstoqueMoeda();
			movimentoMoeda.setParametroIndexador(parametroIndexador);
			movimentoMoeda.setUsuarioStamp("migracao");
			movimentoMoeda.setVlIndEconomico(0.0);
			movimentoMoeda.setVlMovimento(0.0);
			movimentoMoeda.setMovimentoEstoque(movimento);

			result.add(movimentoMoeda);
		}
		return result;
	}

	private LocalizacaoEstoque findLocalizacao(Volume volume)
	{
		StringBuilder hql = new StringBuilder();
		hql.append("select saco.localizacaoEstoque "); 
		hql.append("from SaldoCouro saco ");
		hql.append("inner join saco.volume volu ");
		// This uses the same balance filter as findAllVolumesItens, narrowed to one volume. It
		// returns null when no row matches and throws if the rows give different locations.
		hql.append("where saco.dtSaldo = ? ");
		hql.append("and saco.volume.id = ? ");
		hql.append("and saco.qtPrincipal > 0 ");
		Query q = sessionHolder.get().createQuery(hql.toString());
		q.setParameter(0, migracaoModel.getDataMigracao());
		q.setParameter(1, volume.getIdVolume());

		return (LocalizacaoEstoque) q.uniqueResult();
	}

	private Produto findMaterial(VolumeItem volumeItem)
	{
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select m.produto ");
		hql.append("from MaterialHolder m ");
		hql.append("where ");
		// Each clause adds its value to params only when non-null, so params stays aligned with
		// the "?" placeholders in order.
		hql.append(createExpression("m.unidadeMedida", volumeItem.getUnidadeMedida(), params)).append(" and ");
		hql.append(createExpression("m.unidadeMedidaGer", volumeItem.getUnidadeMedidaGer(), params)).append(" and ");
		hql.append(createExpression("m.classe", volumeItem.getClasse(), params)).append(" and ");
		hql.append(createExpression("m.tamanho", volumeItem.getTamanho(), params)).append(" and ");
		hql.append(createExpression("m.espessura", volumeItem.getEspessura(), params)).append(" and ");
		hql.append(createExpression("m.artigo", volumeItem.getArtigo(), params)).append(" and ");

		// The animal base comes from the production order when there is one, and otherwise from
		// the loteExpediente, which is then dereferenced unconditionally.
		if (volumeItem.hasOrdemProducao()) {
			hql.append(createExpression("m.animalBase", volumeItem.getOrdemProducao().getAnimalBase(), params));
		} else {
			hql.append(createExpression("m.animalBase", volumeItem.getLoteExpediente().getAnimalBase(), params));
		}

		Query q = sessionHolder.get().createQuery(hql.toString());
		// Positional parameters are bound from 0 in the order the clauses were built. If classe is
		// null, for example, the tamanho value takes the index classe would have used.
		int i = 0;
		for (Object object : params) {
			q.setParameter(i++, object);
		}

		// Returns null when no holder matches, which doInHibernate turns into an exception.
		// Several matches with different products make uniqueResult throw.
		return (Produto) q.uniqueResult();
	}

	private String createExpression(String property, Object value, List<Object> params)
	{
		// A comparison with "= ?" against null never matches in SQL, so null values become "is
		// null" tests instead.
		if (value == null)
			return property + " is null ";
		else {
			params.add(value);
			return property + " = ? ";
		}
	}

	private List<VolumeItem> findAllVolumesItens()
	{
		StringBuilder hql = new StringBuilder();
		hql.append("select voit "); 
		hql.append("from SaldoCouro saco ");
		hql.append("inner join saco.volume volu ");
		hql.append("inner join volu.volumesItens voit ");
		// These fetch joins load the order and lot with the item, so findMaterial can read their
		// animal base without further loads.
		hql.append("left join fetch voit.ordemProducao ");
		hql.append("left join fetch voit.loteExpediente ");
		hql.append("where saco.dtSaldo = ? ");
		hql.append("and   saco.qtPrincipal > 0 ");
		hql.append("and   voit.batchAdjusted is null ");
		
		Query q = sessionHolder.get().createQuery(hql.toString());
		q.setParameter(0, migracaoModel.getDataMigracao());

		return q.list();
	}

	private VolumeBatch criarBatch(VolumeItem volumeItem, Produto material)
	{
		VolumeBatch batch = new VolumeBatch();
		batch.setDtCriacao(volumeItem.getDtVolumeItem());
		batch.setNrAno(volumeItem.getDtVolumeItem().getYear());
		batch.setUsuarioStamp("migracao");

		// Loads the volume by id into the current session, which also covers items whose volume
		// was detached by the periodic clear.
		Volume volume = (Volume) sessionHolder.get().load(Volume.class, volumeItem.getVolume().getIdVolume()); 
		batch.setEmpresa(volume.getEmpresa());
		batch.setVolume(volume);
		batch.setProduto(material);
		BatchFilter batchFilter = new BatchFilter(volume.getEmpresa(), null);
		// The origin batch comes from the model's number and year within the volume's company, so
		// every item of one company points to the same origin.
		batchFilter.setNrBatch(migracaoModel.getNrBatchOrigem());
		batchFilter.setNrAno(migracaoModel.getNrAnoBatchOrigem());
		Batch batchOrigem = batchDAO.getBatch(batchFilter);
		batch.setBatchOrigem(batchOrigem);
		
		return batch;
	}

}
