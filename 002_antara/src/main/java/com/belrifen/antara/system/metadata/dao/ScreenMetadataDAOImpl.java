/*
 * Persists and loads screen metadata through the injected DaoManager, together with the four child
 * kinds each screen holds: init listeners, customized state listeners, action proxies and
 * components. The single-screen lookups, get and getByScreenClassName, pass every element of the
 * four child collections to dao.initialize before returning. findAll instead passes each whole
 * collection. existsOtherWithSameClassName counts rows that share a screen class name, optionally
 * excluding one id, so callers can check uniqueness. The two deleteAll variants remove rows with
 * HQL delete statements: one clears whole tables, the other deletes only the child rows named in
 * the given views.
 */
package com.belrifen.antara.system.metadata.dao;

import com.belrifen.antara.system.metadata.domain.ActionProxyMetadata;
import com.belrifen.antara.system.metadata.domain.ComponentMetadata;
import com.belrifen.antara.system.metadata.domain.CustomizedStateListenerMetadata;
import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.system.metadata.view.ActionProxyMetadataView;
import com.belrifen.antara.system.metadata.view.ComponentMetadataView;
import com.belrifen.antara.system.metadata.view.CustomizedStateListenerMetadataView;
import com.belrifen.antara.system.metadata.view.InitListenerMetadataView;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ScreenMetadataDAOImpl implements ScreenMetadataDAO {

	@Resource protected DaoManager dao;
	
	@Override
	public void save(ScreenMetadata screenMetadata) {
		dao.save(screenMetadata);
	}

	@Override
	public void delete(ScreenMetadata screenMetadata) {
		dao.delete(screenMetadata);
	}

	@Override
	public ScreenMetadata get(Integer idScreenMetadata) {
		ScreenMetadata screenMetadata = dao.get(ScreenMetadata.class, idScreenMetadata);
		// A missing row is returned as null without calling initialize, which reads the screen's
		// collections without a null check.
		if (screenMetadata != null) {
			initialize(screenMetadata);
		}
		return screenMetadata;
	}
	
	@Override
	public List<ScreenMetadata> queryByExample(ScreenMetadata example) {
		return dao.queryByExample(ScreenMetadata.class, example);
	}
	
	@Override
	public ScreenMetadata getByScreenClassName(String screenClassName) {
		// Only screenClassName is matched. The single result is cast to ScreenMetadata, and a null
		// result skips initialize.
		DetachedCriteria criteria = DetachedCriteria.forClass(ScreenMetadata.class);
		criteria.add(Restrictions.eq("screenClassName", screenClassName));
		
		ScreenMetadata screenMetadata = (ScreenMetadata) dao.uniqueResultByDetachedCriteria(criteria);
		
		if (screenMetadata != null) {
			initialize(screenMetadata);
		}
		
		return screenMetadata;
	}

	@Override
	public boolean existsOtherWithSameClassName(String screenClassName, Integer idDisconsider) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ScreenMetadata.class);
		// The count projection makes the unique result a Long rather than an entity. Example: if
		// rows 3 and 7 both hold class name "X", then existsOtherWithSameClassName("X", 3) counts
		// only row 7, giving 1 and true. With only row 7 stored, ("X", 7) gives 0 and false.
		criteria.setProjection(Projections.count("idScreenMetadata"));
		criteria.add(Restrictions.eq("screenClassName", screenClassName));
		
		// A null id applies no exclusion, so every row with that class name is counted. This suits
		// a screen that has not been saved yet.
		if (idDisconsider != null) criteria.add(Restrictions.ne("idScreenMetadata", idDisconsider));
		
		Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);
		
		// A null count is treated as "no other screen".
		return (count != null && count > 0);
	}
	
	/**
	 * Each of the four collections is skipped when CollectionsUtil.isNotEmpty rejects it.
	 * Otherwise every element is handed to dao.initialize one at a time.
	 */
	private void initialize(ScreenMetadata screenMetadata) {
		if (CollectionsUtil.isNotEmpty(screenMetadata.getInitListenersMetadata())) {
			for (InitListenerMetadata initListenerMetadata : screenMetadata.getInitListenersMetadata()) {
				dao.initialize(initListenerMetadata);
			}
		}
		
		if (CollectionsUtil.isNotEmpty(screenMetadata.getCustomizedStateListenersMetadata())) {
			for (CustomizedStateListenerMetadata stateListenerMetadata : screenMetadata.getCustomizedStateListenersMetadata()) {
				dao.initialize(stateListenerMetadata);
			}
		}
		
		if (CollectionsUtil.isNotEmpty(screenMetadata.getActionsProxyMetadata())) {
			for (ActionProxyMetadata actionProxyMetadata : screenMetadata.getActionsProxyMetadata()) {
				dao.initialize(actionProxyMetadata);
			}
		}
		
		if (CollectionsUtil.isNotEmpty(screenMetadata.getComponentsMetadata())) {
			for (ComponentMetadata componentMetadata : screenMetadata.getComponentsMetadata()) {
				dao.initialize(componentMetadata);
			}
		}		
	}

	@Override
	public List<ScreenMetadata> findAll() {
		// Unlike initialize, this passes each collection object itself to dao.initialize, with no
		// emptiness check, for every screen returned.
		List<ScreenMetadata> result = dao.findAll(ScreenMetadata.class);
		
		for (ScreenMetadata screenMetadata : result) {
			dao.initialize(screenMetadata.getInitListenersMetadata());
			dao.initialize(screenMetadata.getCustomizedStateListenersMetadata());
			dao.initialize(screenMetadata.getActionsProxyMetadata());
			dao.initialize(screenMetadata.getComponentsMetadata());
		}
		
		return result;
	}

	@Override
	public void deleteAll() {
		// Bulk HQL deletes do not cascade, so every child entity table is cleared explicitly.
		// ScreenMetadata is cleared last, after the rows that belong to screens.
		dao.delete("delete from ComponentMetadata", new Object[0]);
		dao.delete("delete from InitListenerMetadata", new Object[0]);
		dao.delete("delete from CustomizedStateListenerMetadata", new Object[0]);
		dao.delete("delete from ActionProxyMetadata", new Object[0]);
		dao.delete("delete from ScreenMetadata", new Object[0]);
	}
	
	@Override
	public void saveAll(List<ScreenMetadata> screensMetadata) {
		// Screens are saved one by one in list order. A null list throws NullPointerException at
		// the loop.
		for (ScreenMetadata screenMetadata : screensMetadata) {
			dao.save(screenMetadata);
		}
	}

	@Override
	public void deleteAll(List<ScreenMetadataView> list) {
		for (ScreenMetadataView screenMetadata : list) {
			for (ActionProxyMetadataView actionProxyMetadata : screenMetadata.getActionsProxyMetadataView()) {
				dao.delete("delete from ActionProxyMetadata acpm where acpm.idActionProxyMetadata = ? ", new Object[] {actionProxyMetadata.getIdActionProxyMetadata()});
			}
			
			for (ComponentMetadataView componentMetadataView : screenMetadata.getComponentsMetadataView()) {
				dao.delete("delete from ComponentMetadata come where come.idComponentMetadata = ? ", new Object[] {componentMetadataView.getIdComponentMetadata()});
			}
			
			for (CustomizedStateListenerMetadataView customizedStateListenerMetadataView : screenMetadata.getCustomizedStateListenersMetadataView()) {
				dao.delete("delete from CustomizedStateListenerMetadata culm where culm.idCustomizedStateListenerMetadata = ? ", new Object[] {customizedStateListenerMetadataView.getIdCustomizedStateListenerMetadata()});
			}
			
			for (InitListenerMetadataView initListenerMetadataView : screenMetadata.getInitListenersMetadataView()) {
				dao.delete("delete from InitListenerMetadata inlm where inlm.idInitListenerMetadata = ? ", new Object[] {initListenerMetadataView.getIdInitListenerMetadata()});
			}
		}
	}
}
