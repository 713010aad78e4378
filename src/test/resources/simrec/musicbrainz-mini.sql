-- A small MusicBrainz-shaped database: only the tables and columns that MusicBrainzDB2Graph reads.
DROP SCHEMA IF EXISTS musicbrainz CASCADE;
CREATE SCHEMA musicbrainz;
SET search_path TO musicbrainz;
CREATE TABLE artist_type (id integer PRIMARY KEY, name varchar NOT NULL);
CREATE TABLE artist (id integer PRIMARY KEY, gid uuid NOT NULL, name varchar NOT NULL, type integer);
CREATE TABLE artist_credit (id integer PRIMARY KEY, name varchar NOT NULL);
CREATE TABLE artist_credit_name (artist_credit integer NOT NULL, artist integer NOT NULL, name varchar NOT NULL);
CREATE TABLE release_group (id integer PRIMARY KEY, gid uuid NOT NULL, name varchar NOT NULL, artist_credit integer NOT NULL);
CREATE TABLE release (id integer PRIMARY KEY, gid uuid NOT NULL, name varchar NOT NULL, artist_credit integer NOT NULL, release_group integer NOT NULL);
CREATE TABLE recording (id integer PRIMARY KEY, gid uuid NOT NULL, name varchar NOT NULL, artist_credit integer NOT NULL);
CREATE TABLE medium (id integer PRIMARY KEY, release integer NOT NULL);
CREATE TABLE track (id integer PRIMARY KEY, medium integer NOT NULL, recording integer NOT NULL);
CREATE TABLE label (id integer PRIMARY KEY, gid uuid NOT NULL, name varchar NOT NULL);
CREATE TABLE release_label (id integer PRIMARY KEY, release integer NOT NULL, label integer);
CREATE TABLE url (id integer PRIMARY KEY, gid uuid NOT NULL, url text NOT NULL);
CREATE TABLE work (id integer PRIMARY KEY, gid uuid NOT NULL, name varchar NOT NULL);
CREATE TABLE link_type (id integer PRIMARY KEY, long_link_phrase varchar NOT NULL);
CREATE TABLE link (id integer PRIMARY KEY, link_type integer NOT NULL);
CREATE TABLE link_attribute_type (id integer PRIMARY KEY, root integer NOT NULL, name varchar NOT NULL);
CREATE TABLE link_attribute (link integer NOT NULL, attribute_type integer NOT NULL);
CREATE TABLE l_artist_artist (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_artist_label (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_artist_recording (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_artist_release (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_artist_release_group (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_artist_work (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_label_label (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_label_recording (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_label_release (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_label_work (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_recording_recording (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_recording_release (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_recording_url (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_recording_work (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_release_group_release_group (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_release_release (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_url_work (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);
CREATE TABLE l_work_work (id integer PRIMARY KEY, link integer NOT NULL, entity0 integer NOT NULL, entity1 integer NOT NULL);

INSERT INTO artist_type VALUES (1, 'Person'), (2, 'Group');
INSERT INTO artist VALUES
 (1, '00000000-0000-0000-0000-0000000000a1', 'Emilie Autumn', 1),
 (2, '00000000-0000-0000-0000-0000000000a2', 'Die Ärzte', 2),
 (3, '00000000-0000-0000-0000-0000000000a3', 'Farin Urlaub', 1),
 (4, '00000000-0000-0000-0000-0000000000a4', 'Bela B.', 1),
 (5, '00000000-0000-0000-0000-0000000000a5', 'Various Artists', NULL),
 (6, '00000000-0000-0000-0000-0000000000a6', '[unknown]', NULL);
INSERT INTO artist_credit VALUES (1, 'Emilie Autumn'), (2, 'Die Ärzte'), (3, 'Farin Urlaub'), (4, 'Various Artists');
INSERT INTO artist_credit_name VALUES (1, 1, 'Emilie Autumn'), (2, 2, 'Die Ärzte'), (3, 3, 'Farin Urlaub'), (4, 5, 'Various Artists');
INSERT INTO release_group VALUES
 (1, '00000000-0000-0000-0000-0000000000b1', 'Opheliac', 1),
 (2, '00000000-0000-0000-0000-0000000000b2', 'Die Bestie in Menschengestalt', 2),
 (3, '00000000-0000-0000-0000-0000000000b3', 'Endlich Urlaub!', 3),
 (4, '00000000-0000-0000-0000-0000000000b4', 'Gothic Compilation', 4);
INSERT INTO release VALUES
 (1, '00000000-0000-0000-0000-0000000000c1', 'Opheliac', 1, 1),
 (2, '00000000-0000-0000-0000-0000000000c2', 'Die Bestie in Menschengestalt', 2, 2),
 (3, '00000000-0000-0000-0000-0000000000c3', 'Endlich Urlaub!', 3, 3),
 (4, '00000000-0000-0000-0000-0000000000c4', 'Gothic Compilation', 4, 4);
INSERT INTO recording VALUES
 (1, '00000000-0000-0000-0000-0000000000d1', 'Opheliac', 1),
 (2, '00000000-0000-0000-0000-0000000000d2', 'Liberate Me', 1),
 (3, '00000000-0000-0000-0000-0000000000d3', 'Schrei nach Liebe', 2),
 (4, '00000000-0000-0000-0000-0000000000d4', 'Dusche', 2),
 (5, '00000000-0000-0000-0000-0000000000d5', 'Sumisu', 3),
 (6, '00000000-0000-0000-0000-0000000000d6', 'Liberate Me', 1);
INSERT INTO medium VALUES (1, 1), (2, 2), (3, 3), (4, 4);
INSERT INTO track VALUES (1, 1, 1), (2, 1, 2), (3, 2, 3), (4, 2, 4), (5, 3, 5), (6, 4, 6);
INSERT INTO label VALUES (1, '00000000-0000-0000-0000-0000000000e1', 'Trisol'), (2, '00000000-0000-0000-0000-0000000000e2', 'Metronome');
INSERT INTO release_label VALUES (1, 1, 1), (2, 2, 2), (3, 4, 1);
INSERT INTO url VALUES (1, '00000000-0000-0000-0000-0000000000f1', 'http://www.emilieautumn.com/');
INSERT INTO work VALUES (1, '00000000-0000-0000-0000-000000000011', 'Schrei nach Liebe');
INSERT INTO link_type VALUES (103, 'is/was a member of'), (148, 'performed {additional} {guitar:%s guitar|instruments} on'), (278, 'is a performance of'), (168, 'composed'), (183, 'has an official homepage at');
INSERT INTO link VALUES (1, 103), (2, 103), (3, 148), (4, 278), (5, 168), (6, 183);
INSERT INTO link_attribute_type VALUES (1, 1, 'instrument'), (2, 1, 'guitar');
INSERT INTO link_attribute VALUES (3, 2);
INSERT INTO l_artist_artist VALUES (1, 1, 3, 2), (2, 2, 4, 2);
INSERT INTO l_artist_recording VALUES (1, 3, 3, 3), (2, 3, 6, 5);
INSERT INTO l_recording_work VALUES (1, 4, 3, 1);
INSERT INTO l_artist_work VALUES (1, 5, 3, 1);
INSERT INTO l_recording_url VALUES (1, 6, 2, 1);
