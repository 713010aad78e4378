-- 1
CREATE TABLE IF NOT EXISTS concepts (uri VARCHAR(255) NOT NULL, humanReadable VARCHAR(255), label VARCHAR(255),
contact_conf DOUBLE, contact_person_conf DOUBLE, contact_discussion_conf DOUBLE, contact_announcement_conf DOUBLE, contact_max_conf_concept VARCHAR(255), contact_pr DOUBLE, contact_pr_expl TEXT,
group_conf DOUBLE, group_discussion_conf DOUBLE, group_max_conf_concept VARCHAR(255), group_pr DOUBLE, group_pr_expl TEXT,
location_conf DOUBLE, location_city_conf DOUBLE, location_country_conf DOUBLE, location_max_conf_concept VARCHAR(255), location_pr DOUBLE, location_pr_expl TEXT,
organization_conf DOUBLE, organization_company_conf DOUBLE, organization_university_conf DOUBLE, organization_max_conf_concept VARCHAR(255), organization_pr DOUBLE, organization_pr_expl TEXT,
topic_conf DOUBLE, topic_project_conf DOUBLE, topic_max_conf_concept VARCHAR(255), topic_pr DOUBLE, topic_pr_expl TEXT,
PRIMARY KEY (uri), KEY (humanReadable)) DEFAULT CHARACTER SET = utf8;
