/*
 * Narrows searches run from one configured page to documents whose configured field holds one of
 * the configured structure keys. The component reads its values from the system-scoped
 * configuration with the same pid, and every query built while that page is the search context
 * gets the extra filter.
 */
package br.com.mimeria.portlet.structure.contributor.query;

import br.com.mimeria.portlet.structure.configuration.StructureFacetConfiguration;

import com.liferay.portal.configuration.metatype.bnd.util.ConfigurableUtil;
import com.liferay.portal.kernel.model.Layout;
import com.liferay.portal.kernel.search.BooleanClauseOccur;
import com.liferay.portal.kernel.search.SearchContext;
import com.liferay.portal.kernel.search.filter.BooleanFilter;
import com.liferay.portal.kernel.search.filter.TermsFilter;
import com.liferay.portal.search.spi.model.query.contributor.QueryPreFilterContributor;

import java.util.Map;

import org.osgi.service.component.annotations.Activate;
import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Modified;

@Component(
	configurationPid = "br.com.mimeria.portlet.structure.configuration.StructureFacetConfiguration",
	immediate = true, service = QueryPreFilterContributor.class
)
public class DDMStructureKeyQueryPreFilterContributor
	implements QueryPreFilterContributor {

	/**
	 * Rebuilt on activation and on every configuration change, so contribute always reads the
	 * latest values.
	 */
	protected StructureFacetConfiguration _structureFacetConfiguration;

	@Activate
	@Modified
	public void activate(Map<String, Object> properties) {
		_structureFacetConfiguration = ConfigurableUtil.createConfigurable(StructureFacetConfiguration.class, properties);
	}

	@Override
	public void contribute(BooleanFilter fullQueryBooleanFilter, SearchContext searchContext)
	{
			Layout layout = searchContext.getLayout();
			
			// A null layout means no page context, and the filter is skipped. The friendly URL
			// must equal the configured one exactly, such as "/search" by default; other pages run
			// unfiltered.
			if (layout != null && layout.getFriendlyURL().equals(_structureFacetConfiguration.pagefriendlyURL())) {
			TermsFilter termsFilter = new TermsFilter(
				_structureFacetConfiguration.termFilterField()
			);

			termsFilter.addValues(
				_structureFacetConfiguration.structureKeys()
			);

			// MUST makes the terms filter mandatory, so a document outside every listed key is
			// dropped from the results.
			fullQueryBooleanFilter.add(
				termsFilter, BooleanClauseOccur.MUST);
		}
	}
}
