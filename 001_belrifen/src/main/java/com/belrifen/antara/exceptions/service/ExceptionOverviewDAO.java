/*
 * Queries stored exception records with Hibernate criteria, either as a filtered, newest-first
 * list of full records or as per-group counts over a date range. The list query takes its optional
 * conditions and row cap from an ExceptionRecordFilter. The count queries share buildCriteria,
 * which groups by one property, counts rows, bounds the timestamp and drops null groups. Their
 * rows are shaped as {group value, count}, and findAverageByDay reshapes its rows into one entry
 * per calendar day.
 */
package com.belrifen.antara.exceptions.service;

import com.belrifen.dao.GenericDAOHibernate;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.ResultTransformer;
import org.joda.time.LocalDate;

@AntaraRepository
public class ExceptionOverviewDAO extends GenericDAOHibernate<ExceptionRecord,String> {

    public ExceptionOverviewDAO() {
        super(ExceptionRecord.class);
    }

    public List<ExceptionRecord> findWithFilter(ExceptionRecordFilter currentFilter) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ExceptionRecord.class);
               // Each condition is added only when the filter holds a value for it; with none set,
               // every record qualifies up to the row cap.
               if(currentFilter.hasPeriod()) {
                   criteria.add(Restrictions.between("timestamp", currentFilter.getFromDateAsDate(), currentFilter.getToDateAsDate()));
               }

               if(currentFilter.hasProgram()) {
                   // ilike matches case-insensitively, and no wildcards are added here, so the
                   // whole program name must match unless the filter text contains wildcards
                   // itself.
                   criteria.add(Restrictions.ilike("program", currentFilter.getProgram()));
               }

               if(currentFilter.hasCompany()) {
                   criteria.add(Restrictions.eq("company",currentFilter.getCompany()));
               }
               criteria.setFetchMode("company", FetchMode.JOIN);
               criteria.setFetchMode("user", FetchMode.JOIN);
               criteria.addOrder(Order.desc("timestamp"));
               // Returns rows from offset 0 up to getMaxResults, taken newest first because of the
               // descending timestamp order.
               return getHibernateTemplate().findByCriteria(criteria, 0, currentFilter.getMaxResults());
    }

    public List<Object[]> findAverageByProgram(LocalDate fromDate, LocalDate toDate) {
          DetachedCriteria criteria = buildCriteria("program", fromDate, toDate);
          return getHibernateTemplate().findByCriteria(criteria);
    }

    public List<Object[]> findAverageByError(LocalDate fromDate, LocalDate toDate) {
         DetachedCriteria criteria = buildCriteria("exceptionClass", fromDate, toDate);
        return getHibernateTemplate().findByCriteria(criteria);
    }

    private DetachedCriteria buildCriteria(String property, LocalDate fromDate, LocalDate toDate) {
        DetachedCriteria criteria = DetachedCriteria.forClass(ExceptionRecord.class);
        criteria.setProjection( Projections.projectionList()
                        .add( Projections.groupProperty(property) )
                        .add( Projections.rowCount())
        );

        Date from = fromDate.toDateTimeAtStartOfDay().toDate();
        // Only the hour field is raised to its maximum, so the upper bound is 23:00:00.000 of
        // toDate; between includes both bounds.
        Date to = toDate.toDateTimeAtStartOfDay().hourOfDay().withMaximumValue().toDate();
        criteria.add(Restrictions.between("timestamp", from, to));
        criteria.add(Restrictions.isNotNull(property));

        return criteria;
    }


    public List<Object[]> findAverageByDay(LocalDate fromDate, LocalDate toDate) {
        DetachedCriteria criteria = buildCriteria("timestamp", fromDate, toDate);
        criteria.setResultTransformer(new ResultTransformer() {
            public Object transformTuple(Object[] tuple, String[] aliases) {
                return tuple;
            }

            public List transformList(List collection) {
                Map<LocalDate, Integer> result = new HashMap<LocalDate, Integer>();
                // transformTuple hands back the raw tuple, so each element here is an Object[]
                // holding one distinct timestamp and its count. This loop adds one per tuple to
                // its calendar day, so three tuples whose timestamps fall on the same day yield
                // {day, 3}. The list follows HashMap order, not date order.
                for (Object object : collection) {
                    Object[] objects = (Object[]) object;
                    LocalDate date = LocalDate.fromDateFields((Date) objects[0]);
                    if (result.containsKey(date)) {
                        result.put(date, result.get(date).intValue() + 1);
                    } else {
                        result.put(date, 1);
                    }
                }

                List<Object[]> finalResult = new ArrayList<Object[]>(result.size());
                for (Map.Entry<LocalDate, Integer> entry : result.entrySet()) {
                    finalResult.add(new Object[]{entry.getKey(), entry.getValue()});
                }

                return finalResult;
            }
        });
        return getHibernateTemplate().findByCriteria(criteria);
    }


    public List<Object[]> findAverageByCompany(LocalDate fromDate, LocalDate toDate) {
        DetachedCriteria criteria = buildCriteria("c.nmFantasia", fromDate, toDate);
        // The alias is added after buildCriteria names c.nmFantasia, which works because the
        // criteria is only resolved in findByCriteria. createAlias uses an inner join by default,
        // so records without a company are not counted.
        criteria.createAlias("company", "c");
        return getHibernateTemplate().findByCriteria(criteria);
    }
}
