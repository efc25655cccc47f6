/*
 * Builds the structure choices for the facet's configuration screen from one portlet request.
 * Chosen structure ids come from the request or preferences in stored order; the site's structures
 * give the candidates. The chosen list keeps that order, while the available list leaves out
 * chosen ids. Each lookup is cached in a field, so one instance should serve one request.
 */
package br.com.mimeria.portlet.structure.facet.display.context;

import com.liferay.dynamic.data.mapping.model.DDMStructure;
import com.liferay.dynamic.data.mapping.service.DDMStructureLocalServiceUtil;
import com.liferay.portal.kernel.language.LanguageUtil;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.HtmlUtil;
import com.liferay.portal.kernel.util.JavaConstants;
import com.liferay.portal.kernel.util.KeyValuePair;
import com.liferay.portal.kernel.util.KeyValuePairComparator;
import com.liferay.portal.kernel.util.ListUtil;
import com.liferay.portal.kernel.util.PrefsParamUtil;
import com.liferay.portal.kernel.util.SetUtil;
import com.liferay.portal.kernel.util.StringUtil;
import com.liferay.portal.kernel.util.WebKeys;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.portlet.PortletPreferences;
import javax.portlet.RenderRequest;
import javax.servlet.http.HttpServletRequest;

public class StructureFacetDisplayContext {

	/**
	 * Must be built during a portlet request, since it reads the RenderRequest attribute to get
	 * the preferences.
	 */
	public StructureFacetDisplayContext(HttpServletRequest httpServletRequest) {
		_httpServletRequest = httpServletRequest;

		RenderRequest renderRequest = (RenderRequest)_httpServletRequest.getAttribute(
			JavaConstants.JAVAX_PORTLET_REQUEST);

		_portletPreferences = renderRequest.getPreferences();
	}

	public List<DDMStructure> getDDMStructures() {
		if (_ddmStructures != null) {
			return _ddmStructures;
		}

		ThemeDisplay themeDisplay =
			(ThemeDisplay)_httpServletRequest.getAttribute(
				WebKeys.THEME_DISPLAY);

		// Structures of the current scope group, which is the site being configured.
		_ddmStructures =
			DDMStructureLocalServiceUtil.getStructures(
				themeDisplay.getScopeGroupId());

		return _ddmStructures;
	}

	/**
	 * Keeps the order stored in the preference; skips ids of missing structures.
	 */
	public List<KeyValuePair> getCurrentStructureNames() {
		List<KeyValuePair> keyValuePairs = new ArrayList<>();

		for (long ddmStructureId : getDDMStructureIds()) {
			DDMStructure ddmStructure =
				DDMStructureLocalServiceUtil.fetchDDMStructure(ddmStructureId);

			if (ddmStructure == null) {
				continue;
			}

			keyValuePairs.add(
				new KeyValuePair(
					String.valueOf(ddmStructureId), getTitle(ddmStructure)));
		}

		return keyValuePairs;
	}

	public List<KeyValuePair> getAvailableStructureNames() {
		List<KeyValuePair> keyValuePairs = new ArrayList<>();

		long[] ddmStructureIds = getDDMStructureIds().clone();

		// Sorting is required for the binary search below. It sorts a copy, so the cached array
		// keeps the stored order.
		Arrays.sort(ddmStructureIds);

		// The set drops duplicate ids, so each structure is offered once.
		Set<Long> availableDDMStructureIds = SetUtil.fromArray(
			getAvailableDDMStructureIds());

		for (long ddmStructureId : availableDDMStructureIds) {
			// For example, stored "3,1" sorts to [1, 3]; with site structures 1, 2 and 3, only 2
			// is added.
			if (Arrays.binarySearch(ddmStructureIds, ddmStructureId) >= 0) {
				continue;
			}

			DDMStructure ddmStructure =
				DDMStructureLocalServiceUtil.fetchDDMStructure(ddmStructureId);

			keyValuePairs.add(
				new KeyValuePair(
					String.valueOf(ddmStructureId), getTitle(ddmStructure)));
		}

		return ListUtil.sort(keyValuePairs, new KeyValuePairComparator(false, true));
	}

	/**
	 * Ids follow the order of getDDMStructures.
	 */
	public long[] getAvailableDDMStructureIds() {
		if (_availableDDMStructureIds != null) {
			return _availableDDMStructureIds;
		}

		List<DDMStructure> ddmStructures = getDDMStructures();

		_availableDDMStructureIds = new long[ddmStructures.size()];

		for (int i = 0; i < ddmStructures.size(); i++) {
			DDMStructure ddmStructure = ddmStructures.get(i);

			_availableDDMStructureIds[i] = ddmStructure.getStructureId();
		}

		return _availableDDMStructureIds;
	}

	public long[] getDDMStructureIds() {
		if (_ddmStructureIds != null) {
			return _ddmStructureIds;
		}

		// A "structureIds" request parameter takes precedence; otherwise the stored preference
		// value is read.
		String structureIds = PrefsParamUtil.getString(
			_portletPreferences, _httpServletRequest, "structureIds");

		// A comma-separated value such as "12,34" becomes {12, 34}. The cached array is returned
		// itself, so callers that reorder it must work on a copy.
		_ddmStructureIds = StringUtil.split(structureIds, 0L);

		return _ddmStructureIds;
	}

	protected String getTitle(DDMStructure ddmStructure) {
		ThemeDisplay themeDisplay =
			(ThemeDisplay)_httpServletRequest.getAttribute(
				WebKeys.THEME_DISPLAY);

		// Escaped because the title is written into HTML.
		String title = HtmlUtil.escape(
			ddmStructure.getName(themeDisplay.getLanguageId()));

		// Structures owned by the company group are shared across sites and get a localized
		// suffix, for example "Article (Global)".
		if (ddmStructure.getGroupId() == themeDisplay.getCompanyGroupId()) {
			title += " (" + LanguageUtil.get(_httpServletRequest, "global") + ")";
		}

		return title;
	}

	/**
	 * These three caches stay null until their getter first runs.
	 */
	private List<DDMStructure> _ddmStructures;
	private long[] _ddmStructureIds;
	private long[] _availableDDMStructureIds;
	private final HttpServletRequest _httpServletRequest;
	private final PortletPreferences _portletPreferences;

}
